/*
 * Binds the withdrawal screen's views into its fields with Butter Knife. It routes clicks on the
 * confirm button, the account row and the withdraw-all text to onViewClicked. The constructor
 * looks up every id in the given root view and throws if one is absent or of the wrong type.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may run only
 * once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class WithDrawAct_ViewBinding<T extends WithDrawAct> implements Unbinder {
  /**
   * Kept so unbind can clear the fields. It is null after unbind, which is how a second call is
   * detected.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View viewRlAccount;

  private View viewBtnTxConfirm;

  private View viewTvTxAll;

  @UiThread
  public WithDrawAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, naming the quoted
    // field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_cardNo, "field 'tvBankNo'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_tx_fee, "field 'tvFee'", TextView.class);
    target.tvFeeTips = Utils.findRequiredViewAsType(source, R.id.tv_fee_tips, "field 'tvFeeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tx_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_tx_confirm, "field 'btnConfirm'", Button.class);
    viewBtnTxConfirm = view;
    // The debouncing listener filters out rapid repeat clicks before calling onViewClicked, which
    // switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The account row and withdraw-all text have no field; they are looked up only to receive
    // clicks.
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
    viewRlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx_all, "method 'onViewClicked'");
    viewTvTxAll = view;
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
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvBankNo = null;
    target.tvBankName = null;
    target.ivBankIcon = null;
    target.etMoney = null;
    target.tvFee = null;
    target.tvFeeTips = null;
    target.btnConfirm = null;
    target.tvBalance = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    viewBtnTxConfirm.setOnClickListener(null);
    viewBtnTxConfirm = null;
    viewRlAccount.setOnClickListener(null);
    viewRlAccount = null;
    viewTvTxAll.setOnClickListener(null);
    viewTvTxAll = null;

    this.target = null;
  }
}
