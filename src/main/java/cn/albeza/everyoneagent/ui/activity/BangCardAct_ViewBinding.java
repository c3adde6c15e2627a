/*
 * Connects BangCardAct's bound fields to views found by id in the source view, and routes clicks
 * on six of them to onViewClicked through debouncing listeners. The constructor does the lookups
 * and the wiring. unbind nulls the fields, detaches each click listener and drops the target, so a
 * second unbind throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

/**
 * Holds the target only between construction and unbind; the target's view fields are
 * package-visible, which lets this class assign them directly.
 */
public class BangCardAct_ViewBinding<T extends BangCardAct> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * have been cleared.
   */
  private View viewBankName;

  private View viewBankArea;

  private View viewBranchName;

  private View viewChangeBankCard;

  private View viewCreditCard;

  private View viewCardType;

  @UiThread
  public BangCardAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.evCardHolder = Utils.findRequiredViewAsType(source, R.id.ev_card_holder, "field 'evCardHolder'", EditText.class);
    target.evIdCardNo = Utils.findRequiredViewAsType(source, R.id.ev_id_card_no, "field 'evIdCardNo'", EditText.class);
    target.etAccountNo = Utils.findRequiredViewAsType(source, R.id.et_account_no, "field 'etAccountNo'", EditText.class);
    // A clickable view is found once and then cast, so one lookup serves both the field and the
    // listener; the description string names both in the error raised when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    viewBankName = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is released,
    // then calls onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_area, "field 'tvBankArea' and method 'onViewClicked'");
    target.tvBankArea = Utils.castView(view, R.id.tv_bank_area, "field 'tvBankArea'", TextView.class);
    viewBankArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_branch_name, "field 'etBranchName' and method 'onViewClicked'");
    target.etBranchName = Utils.castView(view, R.id.et_branch_name, "field 'etBranchName'", TextView.class);
    viewBranchName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_bank_card, "field 'btnChangeBankCard' and method 'onViewClicked'");
    target.btnChangeBankCard = Utils.castView(view, R.id.btn_change_bank_card, "field 'btnChangeBankCard'", Button.class);
    viewChangeBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDebitCard = Utils.findRequiredViewAsType(source, R.id.ll_debitCard, "field 'llDebitCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_creditCard, "field 'llCreditCard' and method 'onViewClicked'");
    target.llCreditCard = Utils.castView(view, R.id.ll_creditCard, "field 'llCreditCard'", LinearLayout.class);
    viewCreditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVld = Utils.findRequiredViewAsType(source, R.id.tv_vld, "field 'tvVld'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_type, "field 'llCardType' and method 'onViewClicked'");
    target.llCardType = Utils.castView(view, R.id.ll_card_type, "field 'llCardType'", LinearLayout.class);
    viewCardType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.evCardHolder = null;
    target.evIdCardNo = null;
    target.etAccountNo = null;
    target.tvBankName = null;
    target.tvBankArea = null;
    target.etBranchName = null;
    target.etPhone = null;
    target.btnChangeBankCard = null;
    target.llDebitCard = null;
    target.llCreditCard = null;
    target.tvVld = null;
    target.llCardType = null;
    target.tvCardType = null;

    // Listeners are removed through the saved views rather than the target fields, which are
    // already null at this point.
    viewBankName.setOnClickListener(null);
    viewBankName = null;
    viewBankArea.setOnClickListener(null);
    viewBankArea = null;
    viewBranchName.setOnClickListener(null);
    viewBranchName = null;
    viewChangeBankCard.setOnClickListener(null);
    viewChangeBankCard = null;
    viewCreditCard.setOnClickListener(null);
    viewCreditCard = null;
    viewCardType.setOnClickListener(null);
    viewCardType = null;
  }
}
