/*
 * Connects BankCardManageAct's titlebar and listView fields to views in the given source view, and
 * clears them again in unbind. Utils.findRequiredViewAsType throws when a required id is not found
 * in the source, so the layout must contain both ids.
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

public class BankCardManageAct_ViewBinding<T extends BankCardManageAct> implements Unbinder {
  protected T target;

  @UiThread
  public BankCardManageAct_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_card_manage, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, because the first call nulls target and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.listView = null;

    this.target = null;
  }
}
