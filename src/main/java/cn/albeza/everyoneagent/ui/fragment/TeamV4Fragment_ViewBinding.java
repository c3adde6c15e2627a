/*
 * Binds TeamV4Fragment's four @BindView fields to views found under the inflated layout, and
 * clears them again on unbind. No listeners are set, so unbind only nulls fields.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamV4Fragment_ViewBinding<T extends TeamV4Fragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent from source or holds another view type, with the quoted
   * field name in the message.
   */
  @UiThread
  public TeamV4Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_teamv4, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refreshLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Clearing target last makes a second unbind call fail the check and throw
    // IllegalStateException.
    this.target = null;
  }
}
