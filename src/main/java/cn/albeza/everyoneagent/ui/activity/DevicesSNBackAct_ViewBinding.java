/*
 * Injects the title bar into DevicesSNBackAct by id. The lookup throws if the view is absent or
 * has the wrong type. unbind nulls the field and target, so a second call throws
 * IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class DevicesSNBackAct_ViewBinding<T extends DevicesSNBackAct> implements Unbinder {
  protected T target;

  @UiThread
  public DevicesSNBackAct_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;

    this.target = null;
  }
}
