/*
 * Binds DevicesSNBackV3Act's title bar, tab strip and pager from the inflated layout into its
 * fields. The constructor looks up each view by id and casts it to the field's type. unbind nulls
 * those fields and the stored target, and a second unbind throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;
import com.longsh.longshlibrary.PagerSlidingTabStrip;

public class DevicesSNBackV3Act_ViewBinding<T extends DevicesSNBackV3Act> implements Unbinder {
  protected T target;

  @UiThread
  public DevicesSNBackV3Act_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with the quoted field name in the message if the id is missing or the view has another
    // type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tabs = null;
    target.pager = null;

    this.target = null;
  }
}
