/*
 * Connects the filter screen's views to the activity: nine fields are looked up by id, and six
 * views get a click listener that forwards to onViewClicked. The listener views are kept in fields
 * so unbind can detach their listeners; unbind then nulls the activity's view fields and drops the
 * target, and a second call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class DevApplyScreenAct_ViewBinding<T extends DevApplyScreenAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other five view
   * fields below.
   */
  private View viewStartDate;

  private View viewEndDate;

  private View viewScreenClean;

  private View viewShipper;

  private View viewOrderType;

  private View viewScreenConfirm;

  @UiThread
  public DevApplyScreenAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast, so the
    // lookup message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewStartDate = view;
    // The debouncing listener ignores a click that arrives before the previous one has been let
    // through, so a quick double tap does not open the picker or a selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shipper, "field 'rlShipper' and method 'onViewClicked'");
    target.rlShipper = Utils.castView(view, R.id.rl_shipper, "field 'rlShipper'", RelativeLayout.class);
    viewShipper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_type, "field 'rlOrderType' and method 'onViewClicked'");
    target.rlOrderType = Utils.castView(view, R.id.rl_order_type, "field 'rlOrderType'", RelativeLayout.class);
    viewOrderType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShipper = Utils.findRequiredViewAsType(source, R.id.tv_shipper, "field 'tvShipper'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    // The two buttons have no field in the activity, so they are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_screen_clean, "method 'onViewClicked'");
    viewScreenClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "method 'onViewClicked'");
    viewScreenConfirm = view;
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
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.rlShipper = null;
    target.rlOrderType = null;
    target.tvShipper = null;
    target.tvOrderType = null;
    target.etOrderNo = null;
    target.llOther = null;

    // Each listener holds the target, so removing it ends that link from the view back to the
    // activity before the fields are nulled.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewShipper.setOnClickListener(null);
    viewShipper = null;
    viewOrderType.setOnClickListener(null);
    viewOrderType = null;
    viewScreenClean.setOnClickListener(null);
    viewScreenClean = null;
    viewScreenConfirm.setOnClickListener(null);
    viewScreenConfirm = null;

    this.target = null;
  }
}
