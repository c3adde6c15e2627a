/*
 * Connects ReceiveAlliesAct to its layout. The constructor finds the close, WeChat-pay, Alipay and
 * submit views under source and stores them in the activity's fields. It sends clicks on four of
 * them (tv_cancel, rl_wechat_pay, rl_alipay, tv_submit_pay) to the activity's onViewClicked. Those
 * four views are also kept in this object's own fields, so unbind can remove their listeners after
 * it has nulled the activity's references. unbind may run once; a second call throws.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;

public class ReceiveAlliesAct_ViewBinding<T extends ReceiveAlliesAct> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.tvClose so unbind can still reach the view to detach its listener after
   * that field has been set to null.
   */
  private View viewTvCancel;

  private View viewTvSubmitPay;

  private View viewRlWechatPay;

  private View viewRlAlipay;

  @UiThread
  public ReceiveAlliesAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when tv_cancel is absent from source, so a
    // missing id names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_cancel, "field 'tvClose'", TextView.class);
    viewTvCancel = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same method, so the activity has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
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
    view = Utils.findRequiredView(source, R.id.tv_submit_pay, "field 'tvSubmitPay' and method 'onViewClicked'");
    target.tvSubmitPay = Utils.castView(view, R.id.tv_submit_pay, "field 'tvSubmitPay'", TextView.class);
    viewTvSubmitPay = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClose = null;
    target.tvWechatPay = null;
    target.ivWechatPay = null;
    target.rlWechatPay = null;
    target.tvAlipay = null;
    target.ivAlipay = null;
    target.rlAlipay = null;
    target.tvSubmitPay = null;

    // The listeners are cleared through this object's saved references, because the activity's
    // fields were nulled just above.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewRlWechatPay.setOnClickListener(null);
    viewRlWechatPay = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewTvSubmitPay.setOnClickListener(null);
    viewTvSubmitPay = null;

    // Clearing target makes any later unbind call fail at the guard at the top.
    this.target = null;
  }
}
