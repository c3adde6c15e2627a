/*
 * Lets the user pick a payment channel ("wx", "zfb" or "kj") for one order, whose number and price
 * arrive in the launch bundle, and then starts the payment. For "kj" it passes the order number
 * and amount to UnionpayQuickAct and finishes. For the other two it opens the order page through
 * OrderWebLauncher and sets payPending, and the next onResume checks the order on the server. That
 * check runs two requests in a row: the order detail first, and then, if the order already has a
 * trans_channel, the payment result, which sends the user to PayResultAct, back to the caller with
 * a failure result, or to PurchaseOrderAct. The params map and the payPending flag are shared by
 * all of these steps.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.PlayQueryInfo;
import cn.albeza.everyoneagent.bean.PurOrderInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.OrderWebLauncher;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式选择页面
 */

public class PayModeAct extends BaseActivity {
    /**
     * Request parameters reused by both server queries: queryOrderStatus adds order_no and
     * user_code, and queryPayResult clears the map and sends only order_no.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Set just before an external payment page opens and cleared in onResume, so the order check
     * runs once, after the user comes back.
     */
    private boolean payPending = false;
    private boolean firstVisit = true;
    /**
     * When "0", the close button and the back key open PurchaseOrderAct with intentType "0"
     * instead of only finishing this page.
     */
    private String intentType = "0";
    private String price = "";
    /**
     * Reset to "" once the payment result reports status "1" or "2".
     */
    private String orderNumber = "";
    /**
     * wx:微信
     * zfb:支付宝
     * kj:快捷
     */
    private String payChannel = "wx";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_unionpay)
    TextView tvUnionpay;
    @BindView(R.id.rl_unionpay)
    ImageView ivUnionpay;
    @BindView(R.id.ri_unionpay)
    RelativeLayout riUnionpay;
    @BindView(R.id.btn_submit_pay)
    Button btnSubmitPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_mode;
    }

    /**
     * Reads intentType, orderNumber and price from the launch bundle. bundle is used without a
     * null check, so the page must be started with one.
     */
    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        intentType = bundle.getString("intentType");
        orderNumber = bundle.getString("orderNumber");
        price = bundle.getString("price");
        // The amount is shown as "¥" followed by MoneyUtils.format's output for price.
        tvPayMoney.setText("¥" + MoneyUtils.format(price));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
    }

    /**
     * Each of the three channel rows turns its own label dark (333333) and its icon to check_sel,
     * and turns the other two to 666666 and check_nor. So only the tapped row looks selected, and
     * payChannel matches it.
     */
    @OnClick({R.id.iv_close, R.id.rl_wechat_pay, R.id.rl_alipay, R.id.ri_unionpay, R.id.btn_submit_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The same routing as the back key in onKeyDown, so both ways of leaving the page
                // end in the same place.
                if ("0".equals(intentType)) {
                    bundle = new Bundle();
                    bundle.putString("intentType", "0");
                    goActivity(PurchaseOrderAct.class, bundle);
                } else {
                    ActivityUtils.finishCurrentActivity();
                }
                break;
            case R.id.rl_wechat_pay:
                tvWechatPay.setTextColor(mContext.getResources().getColor(R.color.gray_color_333333));
                tvAlipay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                tvUnionpay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                ivWechatPay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_sel));
                ivAlipay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                ivUnionpay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                payChannel = "wx";
                break;
            case R.id.rl_alipay:
                tvWechatPay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                tvAlipay.setTextColor(mContext.getResources().getColor(R.color.gray_color_333333));
                tvUnionpay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                ivWechatPay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                ivAlipay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_sel));
                ivUnionpay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                payChannel = "zfb";
                break;
            case R.id.ri_unionpay:
                tvWechatPay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                tvAlipay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                tvUnionpay.setTextColor(mContext.getResources().getColor(R.color.gray_color_333333));
                ivWechatPay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                ivAlipay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                ivUnionpay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_sel));
                payChannel = "kj";
                break;
            case R.id.btn_submit_pay:
                // Quick pay is handled entirely by UnionpayQuickAct. This page finishes and
                // payPending stays unset, so no order check follows.
                if ("kj".equals(payChannel)) {
                    bundle = new Bundle();
                    bundle.putString("orderNumber", orderNumber);
                    bundle.putString("mMoney", price);
                    goActivity(UnionpayQuickAct.class, bundle);
                    ActivityUtils.finishCurrentActivity();
                } else {
                    // The flag must be set before the page opens. onResume only queries the order
                    // when the flag is set on return.
                    payPending = true;
                    OrderWebLauncher.openOrderPage(mContext, orderNumber, payChannel);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the query starts, so another resume before the flag is set
        // again does not send a second query.
        if (payPending) {
            payPending = false;
            if (!"kj".equals(payChannel)) {
                queryOrderStatus();
            }
        }
    }

    /**
     * Asks the purchase order detail endpoint for this order and the stored user code. The
     * response's trans_channel decides whether to reopen the payment page or to query the payment
     * result.
     */
    private void queryOrderStatus() {
        params.put("order_no", orderNumber);
        params.put("user_code", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.purchaseOrderDetailUrl)
                .setParams(params)
                .setTag(ApiConfig.queryExpressType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<PurOrderInfo.Data.Content>() {

                    @Override
                    public void onSucceed(Object tag, PurOrderInfo.Data.Content responseObject) {
                        handleOrder(tag, responseObject);
                    }

                    private void handleOrder(Object tag, PurOrderInfo.Data.Content model) {
                        hideLoading();
                        String transChannel = model.getTrans_channel();
                        // An empty trans_channel reopens the same order page and sets payPending
                        // again, so the next resume repeats this query. A non-empty one moves on
                        // to queryPayResult.
                        if (TextUtils.isEmpty(transChannel)) {
                            payPending = true;
                            OrderWebLauncher.openOrderPage(mContext, orderNumber, payChannel);
                        } else {
                            queryPayResult();
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                        // A failed detail request shows the message and closes this page. The user
                        // is not offered another try here.
                        PayModeAct.this.finish();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return PurOrderInfo.Data.Content.class;
                    }
                }).build().start();
    }

    /**
     * Queries the payment result for orderNumber and routes on trans_status. Every successful
     * response finishes this page.
     */
    private void queryPayResult() {
        // Clearing first drops the user_code left over from queryOrderStatus, so only order_no is
        // sent.
        params.clear();
        params.put("order_no", orderNumber);
        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.wxPayQueryOrderUrl)
                .setTag(ApiConfig.snPageType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<PlayQueryInfo.DataBean>() {
                    @Override
                    public void onSucceed(Object tag, PlayQueryInfo.DataBean responseObject) {
                        handleQueryResult(tag, responseObject);
                    }

                    private void handleQueryResult(Object tag, PlayQueryInfo.DataBean dataBean) {
                        hideLoading();
                        Bundle bundle;
                        String total_amount = dataBean.getTotal_amount();
                        dataBean.getResult();
                        String create_time = dataBean.getCreate_time();
                        String trans_status = dataBean.getTrans_status();
                        // Status "1" opens PayResultAct with the amount, order number and creation
                        // time from the response, under the keys money, order and create_time that
                        // PayResultAct reads.
                        if ("1".equals(trans_status)) {
                            bundle = new Bundle();
                            bundle.putString("money", total_amount);
                            bundle.putString("order", orderNumber);
                            bundle.putString("create_time", create_time);
                            goActivity(PayResultAct.class, bundle);
                            orderNumber = "";
                            payPending = false;
                        } else if ("2".equals(trans_status)) {
                            showToast("支付失败请重新支付");
                            orderNumber = "";
                            Intent intent = new Intent();
                            bundle = new Bundle();
                            bundle.putSerializable("payType", "支付失败");
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                        } else {
                            bundle = new Bundle();
                            bundle.putString("intentType", "0");
                            PayModeAct.this.goActivity(PurchaseOrderAct.class, bundle);
                        }
                        // Runs after all three branches, so this page never stays open once the
                        // result has been read.
                        ActivityUtils.finishCurrentActivity();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return PlayQueryInfo.DataBean.class;
                    }
                }).build().start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here. Repeats and other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if ("0".equals(intentType)) {
                bundle = new Bundle();
                bundle.putString("intentType", "0");
                goActivity(PurchaseOrderAct.class, bundle);
            } else {
                ActivityUtils.finishCurrentActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the bottom-in and bottom-out animations to each call to finish().
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
    }
}
