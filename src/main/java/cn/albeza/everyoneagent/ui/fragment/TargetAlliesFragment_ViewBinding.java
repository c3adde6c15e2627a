/*
 * Connects TargetAlliesFragment's @BindView fields and its confirm-button click to an inflated
 * view, and undoes both in unbind. The constructor looks up each id in source and fails when a
 * view is missing or has the wrong type. Clicks reach onViewClicked through a debouncing listener
 * that drops rapid repeat taps. unbind nulls the same fields, which is why updateEmptyState checks
 * them, and it can succeed only once.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TargetAlliesFragment_ViewBinding<T extends TargetAlliesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnTargetConfimView;

  @UiThread
  public TargetAlliesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Looked up as a plain View first because it serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_target_confim, "field 'btnTargetConfim' and method 'onViewClicked'");
    target.btnTargetConfim = Utils.castView(view, R.id.btn_target_confim, "field 'btnTargetConfim'", Button.class);
    btnTargetConfimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.btnTargetConfim = null;

    btnTargetConfimView.setOnClickListener(null);
    btnTargetConfimView = null;
    this.target = null;
  }
}
