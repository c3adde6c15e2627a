/*
 * Binds the ChangeCardAct layout's views into the activity's fields and sends clicks on four of
 * them to the activity's onViewClicked. The constructor looks up each required view by id in
 * source, casts it to the field's type and stores it on target. For each clickable view it also
 * keeps a private reference and attaches a listener. unbind must run at most once: it nulls the
 * target's fields, detaches the four listeners through the saved references, then drops target so
 * that a second call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.view.TitleBar;

public class ChangeCardAct_ViewBinding<T extends ChangeCardAct> implements Unbinder {
  /**
   * Null after unbind; unbind uses this null check to detect that bindings were already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept here as well as on the target because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View tvBankNameView;

  private View tvBankAreaView;

  private View etBranchNameView;

  private View btnChangeBankCardView;

  @UiThread
  public ChangeCardAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view is of another type, so a layout mismatch shows up at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.evCardHolder = Utils.findRequiredViewAsType(source, R.id.ev_card_holder, "field 'evCardHolder'", EditText.class);
    target.evIdCardNo = Utils.findRequiredViewAsType(source, R.id.ev_id_card_no, "field 'evIdCardNo'", EditText.class);
    target.etAccountNo = Utils.findRequiredViewAsType(source, R.id.et_account_no, "field 'etAccountNo'", EditText.class);
    // For a view that is both a field and a click source, it is found untyped first, so the same
    // reference can be cast into the field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    tvBankNameView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then forwards the clicked view so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_area, "field 'tvBankArea' and method 'onViewClicked'");
    target.tvBankArea = Utils.castView(view, R.id.tv_bank_area, "field 'tvBankArea'", TextView.class);
    tvBankAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_branch_name, "field 'etBranchName' and method 'onViewClicked'");
    target.etBranchName = Utils.castView(view, R.id.et_branch_name, "field 'etBranchName'", TextView.class);
    etBranchNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_bank_card, "field 'btnChangeBankCard' and method 'onViewClicked'");
    target.btnChangeBankCard = Utils.castView(view, R.id.btn_change_bank_card, "field 'btnChangeBankCard'", Button.class);
    btnChangeBankCardView = view;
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
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.evCardHolder = null;
    target.evIdCardNo = null;
    target.etAccountNo = null;
    target.tvBankName = null;
    target.tvBankArea = null;
    target.etBranchName = null;
    target.etPhone = null;
    target.btnChangeBankCard = null;
    target.tvCardType = null;

    // The target fields are already null at this point, so the saved references are the only way
    // left to detach each listener.
    tvBankNameView.setOnClickListener(null);
    tvBankNameView = null;
    tvBankAreaView.setOnClickListener(null);
    tvBankAreaView = null;
    etBranchNameView.setOnClickListener(null);
    etBranchNameView = null;
    btnChangeBankCardView.setOnClickListener(null);
    btnChangeBankCardView = null;

    // Clearing target last means the guard above triggers on any later call.
    this.target = null;
  }
}
