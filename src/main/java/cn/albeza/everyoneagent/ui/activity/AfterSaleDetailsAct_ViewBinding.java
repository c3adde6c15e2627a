/*
 * Connects AfterSaleDetailsAct's annotated fields to the views in a source view, looked up by id.
 * Clicks on the two buttons and on the copy-order-number label are routed to the activity's
 * onViewClicked. The constructor must run before the activity touches any bound field. unbind
 * reverses every assignment and listener and may be called only once.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.view.TitleBar;

public class AfterSaleDetailsAct_ViewBinding<T extends AfterSaleDetailsAct> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View viewCopyOrderNo;

  private View viewBtnLeft;

  private View viewBtnRight;

  @UiThread
  public AfterSaleDetailsAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // absent from source or the view is not of the requested type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvStataus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStataus'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDevice'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_explain, "field 'tvDesc'", TextView.class);
    target.gvScrip = Utils.findRequiredViewAsType(source, R.id.gv_scrip, "field 'gvScrip'", ScrollGridView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_result, "field 'tvResult'", TextView.class);
    target.gvResult = Utils.findRequiredViewAsType(source, R.id.gv_result, "field 'gvResult'", ScrollGridView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvSellerPhone = Utils.findRequiredViewAsType(source, R.id.tv_seller_phone, "field 'tvSellerPhone'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_commit_time, "field 'tvCommitTime'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    // The button is looked up once as a plain view and then cast, because the same view serves as
    // both a bound field and a click target. The description string names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    viewBtnLeft = view;
    // After one click, DebouncingOnClickListener ignores further clicks until it re-enables itself
    // on a later main-thread pass. A double tap therefore runs the stored action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPayTime = Utils.findRequiredViewAsType(source, R.id.rl_pay_time, "field 'rlPayTime'", RelativeLayout.class);
    target.rlApplyImg = Utils.findRequiredViewAsType(source, R.id.rl_apply_img, "field 'rlApplyImg'", RelativeLayout.class);
    target.llDealResult = Utils.findRequiredViewAsType(source, R.id.ll_deal_result, "field 'llDealResult'", LinearLayout.class);
    target.rlResultPic = Utils.findRequiredViewAsType(source, R.id.rl_result_pic, "field 'rlResultPic'", RelativeLayout.class);
    target.rlBuyerInfo = Utils.findRequiredViewAsType(source, R.id.rl_buyer_info, "field 'rlBuyerInfo'", RelativeLayout.class);
    target.tvResPicLabel = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_scrip_result_label, "field 'tvResPicLabel'", TextView.class);
    // The copy label has no field on the activity. Only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "method 'onViewClicked'");
    viewCopyOrderNo = view;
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
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared state.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are cleared, the activity's view fields are null, so activity code that runs
    // after unbind must not use them.
    target.titleBar = null;
    target.tvStataus = null;
    target.ivDevice = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvAmount = null;
    target.tvType = null;
    target.tvDesc = null;
    target.gvScrip = null;
    target.tvResult = null;
    target.gvResult = null;
    target.tvSellerName = null;
    target.tvSellerPhone = null;
    target.tvOrderNo = null;
    target.tvOrderType = null;
    target.tvCommitTime = null;
    target.tvDealTime = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.rlPayTime = null;
    target.rlApplyImg = null;
    target.llDealResult = null;
    target.rlResultPic = null;
    target.rlBuyerInfo = null;
    target.tvResPicLabel = null;

    // Detaches the anonymous listeners, which hold the target, so the views no longer keep the
    // activity reachable.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewCopyOrderNo.setOnClickListener(null);
    viewCopyOrderNo = null;

    this.target = null;
  }
}
