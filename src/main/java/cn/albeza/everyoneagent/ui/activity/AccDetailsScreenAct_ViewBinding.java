/*
 * Connects AccDetailsScreenAct's annotated view fields and its click handler to views found under
 * a root view, and undoes that in unbind. The constructor looks up each id in source, casts the
 * view and stores it on the target. The six clickable views also get a listener that forwards to
 * target.onViewClicked, and they are kept in fields so unbind can detach those listeners.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class AccDetailsScreenAct_ViewBinding<T extends AccDetailsScreenAct> implements Unbinder {
  /**
   * The bound activity; set to null at the end of unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View startDateView;

  private View endDateView;

  private View incomeTypeView;

  private View txAccountView;

  private View cleanButton;

  private View confirmButton;

  /**
   * Each lookup throws, with the description string in its message, when its id is missing from
   * source or has the wrong view type, so the layout must contain every id looked up here.
   */
  @UiThread
  public AccDetailsScreenAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncomeType = Utils.findRequiredViewAsType(source, R.id.tv_income_type, "field 'tvIncomeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_income_type, "field 'rlIncomeType' and method 'onViewClicked'");
    target.rlIncomeType = Utils.castView(view, R.id.rl_income_type, "field 'rlIncomeType'", RelativeLayout.class);
    incomeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tx_account, "field 'rlTxAccount' and method 'onViewClicked'");
    target.rlTxAccount = Utils.castView(view, R.id.rl_tx_account, "field 'rlTxAccount'", RelativeLayout.class);
    txAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTxAccount = Utils.findRequiredViewAsType(source, R.id.tv_tx_account, "field 'tvTxAccount'", TextView.class);
    target.llDevScreen = Utils.findRequiredViewAsType(source, R.id.ll_dev_screen, "field 'llDevScreen'", LinearLayout.class);
    // The two buttons have no field on the target, so they are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.btn_screen_clean, "method 'onViewClicked'");
    cleanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen_confirm, "method 'onViewClicked'");
    confirmButton = view;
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
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvIncomeType = null;
    target.rlIncomeType = null;
    target.rlTxAccount = null;
    target.tvTxAccount = null;
    target.llDevScreen = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    incomeTypeView.setOnClickListener(null);
    incomeTypeView = null;
    txAccountView.setOnClickListener(null);
    txAccountView = null;
    cleanButton.setOnClickListener(null);
    cleanButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;

    this.target = null;
  }
}
