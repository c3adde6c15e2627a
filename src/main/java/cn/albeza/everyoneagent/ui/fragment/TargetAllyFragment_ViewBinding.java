/*
 * Binds TargetAllyFragment's view fields from a source view and routes the confirm button's clicks
 * to onViewClicked; unbind nulls those fields and detaches the listener.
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

public class TargetAllyFragment_ViewBinding<T extends TargetAllyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the confirm button.
   */
  private View confirmButtonView;

  @UiThread
  public TargetAllyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted field name if the view is absent or has the
    // wrong type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", CommonLinerRecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_target_confim, "field 'btnTargetConfim' and method 'onViewClicked'");
    target.btnTargetConfim = Utils.castView(view, R.id.btn_target_confim, "field 'btnTargetConfim'", Button.class);
    confirmButtonView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;
    target.stickyLayout = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.btnTargetConfim = null;

    // The listener is cleared before the reference is dropped, so the button no longer calls back
    // into the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    this.target = null;
  }
}
