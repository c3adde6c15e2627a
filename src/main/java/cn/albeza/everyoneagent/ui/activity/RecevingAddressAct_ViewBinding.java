/*
 * Binds RecevingAddressAct's listView, addBtn and titleBar to the views with ids lv_address,
 * btn_add and title_bar under source. Binding fails if any of them is missing or of another type.
 * unbind sets them back to null.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CenterTextView;

import com.ralmemex.android.view.TitleBar;

public class RecevingAddressAct_ViewBinding<T extends RecevingAddressAct> implements Unbinder {
  protected T target;

  @UiThread
  public RecevingAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'listView'", ListView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", CenterTextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.addBtn = null;
    target.titleBar = null;

    this.target = null;
  }
}
