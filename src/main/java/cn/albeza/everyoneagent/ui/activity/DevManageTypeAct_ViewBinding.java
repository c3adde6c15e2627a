/*
 * Connects the title bar and the type list of DevManageTypeAct to its fields. Neither has a click
 * binding, so unbind only nulls the two fields and clears target, and a second unbind call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class DevManageTypeAct_ViewBinding<T extends DevManageTypeAct> implements Unbinder {
  protected T target;

  @UiThread
  public DevManageTypeAct_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view has another class.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_dev_type, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.mListView = null;

    this.target = null;
  }
}
