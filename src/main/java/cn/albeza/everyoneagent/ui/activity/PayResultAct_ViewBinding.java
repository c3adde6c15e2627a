/*
 * Looks up each of PayResultAct's seven bound views in source by its id and stores it in the
 * matching field of the activity. The two buttons get debounced listeners that call onViewClicked,
 * and unbind clears all seven fields and both listeners.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

/**
 * Binds PayResultAct's views. Only the order details and return buttons get click listeners. The
 * title bar's left button is set up in initListener.
 */
public class PayResultAct_ViewBinding<T extends PayResultAct> implements Unbinder {
  protected T target;

  private View viewBtnOrderDetails;

  private View viewBtnReturnMain;

  /**
   * Must run on the UI thread. Every id must be present in source, because each lookup is a
   * required one and fails when the view is missing.
   */
  @UiThread
  public PayResultAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.allyDetailsNameTv = Utils.findRequiredViewAsType(source, R.id.ally_details_name_tv, "field 'allyDetailsNameTv'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_order_details, "field 'btnOrderDetails' and method 'onViewClicked'");
    target.btnOrderDetails = Utils.castView(view, R.id.btn_order_details, "field 'btnOrderDetails'", Button.class);
    viewBtnOrderDetails = view;
    // Debouncing lets only the first of several quick taps reach onViewClicked, so
    // DevApplyDetailsAct is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_main, "field 'btnReturnMain' and method 'onViewClicked'");
    target.btnReturnMain = Utils.castView(view, R.id.btn_return_main, "field 'btnReturnMain'", Button.class);
    viewBtnReturnMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets the seven fields to null, removes both button listeners, and clears target last, so a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.allyDetailsNameTv = null;
    target.tvOrderMoney = null;
    target.tvOrderNumber = null;
    target.tvTime = null;
    target.btnOrderDetails = null;
    target.btnReturnMain = null;

    viewBtnOrderDetails.setOnClickListener(null);
    viewBtnOrderDetails = null;
    viewBtnReturnMain.setOnClickListener(null);
    viewBtnReturnMain = null;

    this.target = null;
  }
}
