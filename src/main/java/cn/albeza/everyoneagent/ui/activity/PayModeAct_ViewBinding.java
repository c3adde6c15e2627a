/*
 * Links the fields of PayModeAct to views in the inflated layout, looking up each view by its id
 * and casting it to the field's type. The close button, the three channel rows and the submit
 * button all send their clicks to onViewClicked through debounced listeners. The constructor keeps
 * these five clickable views in its own fields so that unbind can remove their listeners later.
 * unbind clears the activity's fields and those listeners, then drops the target, so calling it a
 * second time throws IllegalStateException.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

/**
 * The clickable views are held here instead of being read back from target. unbind sets target's
 * fields to null before it removes the listeners.
 */
public class PayModeAct_ViewBinding<T extends PayModeAct> implements Unbinder {
  protected T target;

  private View viewIvClose;

  private View viewRlWechatPay;

  private View viewRlAlipay;

  private View viewRiUnionpay;

  private View viewBtnSubmitPay;

  /**
   * Must run on the UI thread. Each required view must exist in source under its id, because the
   * lookup fails when the id is missing.
   */
  @UiThread
  public PayModeAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // A DebouncingOnClickListener passes on only the first of several quick taps. This keeps a
    // double tap from running onViewClicked twice, for example opening the payment page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvWechatPay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tvWechatPay'", TextView.class);
    target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "field 'rlWechatPay' and method 'onViewClicked'");
    target.rlWechatPay = Utils.castView(view, R.id.rl_wechat_pay, "field 'rlWechatPay'", RelativeLayout.class);
    viewRlWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnionpay = Utils.findRequiredViewAsType(source, R.id.tv_unionpay, "field 'tvUnionpay'", TextView.class);
    target.ivUnionpay = Utils.findRequiredViewAsType(source, R.id.rl_unionpay, "field 'ivUnionpay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ri_unionpay, "field 'riUnionpay' and method 'onViewClicked'");
    target.riUnionpay = Utils.castView(view, R.id.ri_unionpay, "field 'riUnionpay'", RelativeLayout.class);
    viewRiUnionpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_pay, "field 'btnSubmitPay' and method 'onViewClicked'");
    target.btnSubmitPay = Utils.castView(view, R.id.btn_submit_pay, "field 'btnSubmitPay'", Button.class);
    viewBtnSubmitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the bound fields, removes the five click listeners, and then clears target. Because
   * target is cleared last, a second call hits the null check and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvPayMoney = null;
    target.tvWechatPay = null;
    target.ivWechatPay = null;
    target.rlWechatPay = null;
    target.tvAlipay = null;
    target.ivAlipay = null;
    target.rlAlipay = null;
    target.tvUnionpay = null;
    target.ivUnionpay = null;
    target.riUnionpay = null;
    target.btnSubmitPay = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlWechatPay.setOnClickListener(null);
    viewRlWechatPay = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRiUnionpay.setOnClickListener(null);
    viewRiUnionpay = null;
    viewBtnSubmitPay.setOnClickListener(null);
    viewBtnSubmitPay = null;

    this.target = null;
  }
}
