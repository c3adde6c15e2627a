/*
 * Wires TeamAllFragment's view fields to views looked up by id in the given root, and sends
 * confirm-button clicks to onViewClicked through a debouncing listener. Binding must happen before
 * the fragment uses those fields; unbind nulls them, removes the click listener and clears the
 * target.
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

public class TeamAllFragment_ViewBinding<T extends TeamAllFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the confirm button.
   */
  private View view2131755683;

  @UiThread
  public TeamAllFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing or wrongly typed view fails with the quoted field description.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_target_confim, "field 'btnTargetConfim' and method 'onViewClicked'");
    target.btnTargetConfim = Utils.castView(view, R.id.btn_target_confim, "field 'btnTargetConfim'", Button.class);
    view2131755683 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks leads to a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.btnTargetConfim = null;

    // Removing the listener stops clicks from reaching a fragment whose fields are now null.
    view2131755683.setOnClickListener(null);
    view2131755683 = null;

    this.target = null;
  }
}
