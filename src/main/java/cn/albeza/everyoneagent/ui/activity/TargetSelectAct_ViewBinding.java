/*
 * Connects TargetSelectAct's six view fields to the source view. Only the search label gets a
 * debouncing click listener, which forwards to onViewClicked. unbind nulls those fields, detaches
 * that listener and can run only once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class TargetSelectAct_ViewBinding<T extends TargetSelectAct> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the label's listener after it has set the target's field to
   * null.
   */
  private View viewSearchTarMer;

  @UiThread
  public TargetSelectAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.searchMerIv = Utils.findRequiredViewAsType(source, R.id.search_mer_iv, "field 'searchMerIv'", ImageView.class);
    target.etSearchTarNo = Utils.findRequiredViewAsType(source, R.id.et_search_tar_no, "field 'etSearchTarNo'", EditText.class);
    View view;
    // The label is first found as a plain View, so the same reference serves both the cast field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_search_tar_mer, "field 'tvSearchTarMer' and method 'onViewClicked'");
    target.tvSearchTarMer = Utils.castView(view, R.id.tv_search_tar_mer, "field 'tvSearchTarMer'", TextView.class);
    viewSearchTarMer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind call fail here instead of failing on viewSearchTarMer, which is
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.searchMerIv = null;
    target.etSearchTarNo = null;
    target.tvSearchTarMer = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Detaching the listener through the kept reference releases the activity that the anonymous
    // listener holds.
    viewSearchTarMer.setOnClickListener(null);
    viewSearchTarMer = null;

    this.target = null;
  }
}
