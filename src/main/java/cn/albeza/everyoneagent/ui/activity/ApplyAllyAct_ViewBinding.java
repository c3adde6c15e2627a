/*
 * Binds the title bar by id into the ally screen's titlebar field and clears it on unbind; the
 * lookup throws if the id is missing or the view has another type.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class ApplyAllyAct_ViewBinding<T extends ApplyAllyAct> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyAllyAct_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;

    this.target = null;
  }
}
