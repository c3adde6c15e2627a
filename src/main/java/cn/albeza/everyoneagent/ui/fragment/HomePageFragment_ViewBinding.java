/*
 * Binds the views of a HomePageFragment's layout to that fragment's fields and routes clicks on
 * two rows to its onViewClicked method. The constructor looks up each view by id in source. unbind
 * reverses the binding and may run only once.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CustomFontTextView;
import cn.albeza.everyoneagent.view.DynamicSoreView;

import com.ralmemex.android.view.HomeTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Held until unbind. Setting it to null marks the binding as released.
   */
  protected T target;

  /**
   * Kept here so unbind can remove this row's click listener after the target's own field has been
   * cleared.
   */
  private View llAllMersView;

  private View llNewMersView;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", HomeTitleBar.class);
    target.homeShopLlBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'homeShopLlBanner'", LinearLayout.class);
    target.homeShopRlBanner = Utils.findRequiredViewAsType(source, R.id.home_shop_rl_banner, "field 'homeShopRlBanner'", RelativeLayout.class);
    target.dynamicSoreView = Utils.findRequiredViewAsType(source, R.id.dynamicSoreView, "field 'dynamicSoreView'", DynamicSoreView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sllview, "field 'scrollView'", ScrollView.class);
    target.tvSumTransl = Utils.findRequiredViewAsType(source, R.id.tv_sum_transl, "field 'tvSumTransl'", CustomFontTextView.class);
    target.tvAllMers = Utils.findRequiredViewAsType(source, R.id.tv_all_mers, "field 'tvAllMers'", CustomFontTextView.class);
    // One lookup serves both the field and the click listener. The description names both, so an
    // error for a missing id mentions each use.
    view = Utils.findRequiredView(source, R.id.ll_all_mers, "field 'llAllMers' and method 'onViewClicked'");
    target.llAllMers = Utils.castView(view, R.id.ll_all_mers, "field 'llAllMers'", LinearLayout.class);
    llAllMersView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both rows share this single handler, which has to tell them apart by the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    target.tvNewMers = Utils.findRequiredViewAsType(source, R.id.tv_new_mers, "field 'tvNewMers'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_new_mers, "field 'llNewMers' and method 'onViewClicked'");
    target.llNewMers = Utils.castView(view, R.id.ll_new_mers, "field 'llNewMers'", LinearLayout.class);
    llNewMersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.homeShopLlBanner = null;
    target.homeShopRlBanner = null;
    target.dynamicSoreView = null;
    target.scrollView = null;
    target.tvSumTransl = null;
    target.tvAllMers = null;
    target.llAllMers = null;
    target.tvNewMers = null;
    target.llNewMers = null;
    target.refreshLayout = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from the view.
    llAllMersView.setOnClickListener(null);
    llAllMersView = null;
    llNewMersView.setOnClickListener(null);
    llNewMersView = null;

    // Cleared last so that every earlier step can still use the binding, and so the guard above
    // trips on any repeat call.
    this.target = null;
  }
}
