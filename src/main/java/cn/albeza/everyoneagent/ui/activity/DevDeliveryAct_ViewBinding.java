/*
 * Connects the views of a delivery screen to fields of the given activity and sends clicks on four
 * of them to its single onViewClicked(View) handler, which tells them apart by view id. The
 * constructor looks up every view in source and must run before unbind. unbind then nulls the
 * fields, detaches the four listeners and clears target, so a second unbind call fails.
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

public class DevDeliveryAct_ViewBinding<T extends DevDeliveryAct> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already released.
   */
  protected T target;

  /**
   * Clickable views are kept in their own fields so unbind can still reach them to remove
   * listeners after the matching target fields have been nulled.
   */
  private View viewLlExpressCompany;

  private View viewTvExpressSaomiao;

  private View viewLlXiafaDevice;

  private View viewBtnChangeBankCard;

  @UiThread
  public DevDeliveryAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw instead of returning null when the id is absent or the
    // view is not of the requested class; the quoted description is what appears in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    // The view is fetched once untyped so the same instance can be both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_express_company, "field 'llExpressCompany' and method 'onViewClicked'");
    target.llExpressCompany = Utils.castView(view, R.id.ll_express_company, "field 'llExpressCompany'", LinearLayout.class);
    viewLlExpressCompany = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etExpressNumber = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'etExpressNumber'", EditText.class);
    // The field tvExpressNumber receives the view with id tv_express_saomiao, not the
    // express-number input bound just above to etExpressNumber.
    view = Utils.findRequiredView(source, R.id.tv_express_saomiao, "field 'tvExpressNumber' and method 'onViewClicked'");
    target.tvExpressNumber = Utils.castView(view, R.id.tv_express_saomiao, "field 'tvExpressNumber'", TextView.class);
    viewTvExpressSaomiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llExpressNumber = Utils.findRequiredViewAsType(source, R.id.ll_express_number, "field 'llExpressNumber'", LinearLayout.class);
    target.tvXiafaDevice = Utils.findRequiredViewAsType(source, R.id.tv_xiafa_device, "field 'tvXiafaDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xiafa_device, "field 'llXiafaDevice' and method 'onViewClicked'");
    target.llXiafaDevice = Utils.castView(view, R.id.ll_xiafa_device, "field 'llXiafaDevice'", LinearLayout.class);
    viewLlXiafaDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_bank_card, "field 'btnChangeBankCard' and method 'onViewClicked'");
    target.btnChangeBankCard = Utils.castView(view, R.id.btn_change_bank_card, "field 'btnChangeBankCard'", Button.class);
    viewBtnChangeBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llExpressInfo = Utils.findRequiredViewAsType(source, R.id.ll_express_info, "field 'llExpressInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvExpressCompany = null;
    target.llExpressCompany = null;
    target.etExpressNumber = null;
    target.tvExpressNumber = null;
    target.llExpressNumber = null;
    target.tvXiafaDevice = null;
    target.llXiafaDevice = null;
    target.btnChangeBankCard = null;
    target.llExpressInfo = null;

    // Listeners are removed through the stored references because the target fields were cleared
    // above; this drops the anonymous listeners' hold on target.
    viewLlExpressCompany.setOnClickListener(null);
    viewLlExpressCompany = null;
    viewTvExpressSaomiao.setOnClickListener(null);
    viewTvExpressSaomiao = null;
    viewLlXiafaDevice.setOnClickListener(null);
    viewLlXiafaDevice = null;
    viewBtnChangeBankCard.setOnClickListener(null);
    viewBtnChangeBankCard = null;

    this.target = null;
  }
}
