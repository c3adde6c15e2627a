/*
 * Shows the details of one purchase order. initData reads the order number from the inherited
 * bundle and requests the detail from the server. On success the response is stored in the order
 * field, and showOrder fills the views. It also decides which controls are visible from the order
 * status, delivery type and payment channel. On failure a toast is shown and the screen closes.
 * The confirm button and copy labels read the stored order. For unpaid orders a countdown runs
 * from the creation time, and an OK result from the started screen hides the confirm button.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.PurOrderInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CountDownView;

import com.allen.library.SuperTextView;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.util.Date;
import java.util.Map;

public class OrderDetailsAct extends BaseActivity {

    @BindView(R.id.tv_receiver)
    TextView receiverTv;
    @BindView(R.id.tv_userPhone)
    TextView userPhoneTv;
    @BindView(R.id.tv_userAddress)
    TextView userAddTv;
    @BindView(R.id.iv_device_icon)
    ImageView deviceIv;
    @BindView(R.id.tv_content)
    TextView titleTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_amount)
    TextView amountTv;
    @BindView(R.id.tv_order_status)
    TextView statusTv;
    @BindView(R.id.tv_seller_info)
    TextView sellerInfoTv;
    @BindView(R.id.tv_seller_phone)
    TextView sellerPhoneTv;
    @BindView(R.id.rl_logistics)
    RelativeLayout expressLayout;
    @BindView(R.id.tv_express_company)
    TextView expCompanyTv;
    @BindView(R.id.tv_logistics_no)
    TextView postNoTv;
    @BindView(R.id.tv_orderNo)
    TextView orderNoTv;
    @BindView(R.id.tv_payWay)
    TextView payWayTv;
    @BindView(R.id.tv_orderTime)
    TextView orderTimeTv;
    @BindView(R.id.stv_total)
    SuperTextView totalStv;
    @BindView(R.id.stv_actual_payment)
    SuperTextView actPayStv;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;
    @BindView(R.id.countDownView)
    CountDownView countDownView;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    /**
     * Set only in the success callback of requestOrderDetail, and null until that response
     * arrives. Click handling, onActivityResult-driven state and startCountDown all read it.
     */
    private PurOrderInfo.Data.Content order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The caller must supply the order number under the "order_no" key.
        String orderNo = bundle.getString("order_no");
        requestOrderDetail(orderNo);
        countDownView.setMode(8);
    }

    @OnClick({R.id.tv_copy_order_no, R.id.btn_confirm, R.id.tv_copy_logistics_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_order_no:
                AgentUtils.copyToClipboard(order.getOrder_no());
                break;
            case R.id.btn_confirm:
                // Status 1 opens payment with the order number and total amount. Status 2 opens
                // the after-sale form with the whole order, expecting a result under request code
                // 0. Any other status does nothing.
                switch (order.getOrder_status()) {
                    case 1:
                        // A fresh Bundle replaces the inherited field, so the outgoing extras
                        // carry only the keys put here.
                        bundle = new Bundle();
                        bundle.putString("orderNumber", order.getOrder_no());
                        bundle.putString("price", order.getTotal_amount());
                        goActivity(PayModeAct.class, bundle);
                        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putSerializable("order_info", order);
                        bundle.putString("intent_flag", "purchase_order");
                        goActivityForResult(ApplyAfterSaleAct.class, bundle, 0);
                        break;
                }
                break;
            case R.id.tv_copy_logistics_no:
                AgentUtils.copyToClipboard(order.getPost_no());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result hides the button, whatever the request code. The only screen started for a
        // result here is the after-sale form with code 0.
        if (RESULT_OK == resultCode){
            confirmBtn.setVisibility(View.GONE);
        }
    }

    private void requestOrderDetail(String orderNo) {
        Map<String, String> datas = ApiConfig.buildCommonParams();
        datas.put("order_no", orderNo);
        // The order number and the current user's code are added on top of the common request
        // parameters.
        datas.put("user_code", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.purchaseOrderDetailUrl)
                .setParams(datas)
                .setTag(ApiConfig.queryExpressType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<PurOrderInfo.Data.Content>() {
                    @Override
                    public void onSucceed(Object tag, PurOrderInfo.Data.Content rspContent) {
                        hideLoading();
                        // The order is stored before showOrder runs, because startCountDown reads
                        // the field rather than the parameter.
                        order = rspContent;
                        showOrder(order);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                        // Closing on failure keeps the screen from staying open with no order
                        // loaded.
                        finish();
                    }

                    @Override
                    public Class<PurOrderInfo.Data.Content> getJavaBeanclass() {
                        return PurOrderInfo.Data.Content.class;
                    }
                }).build().start();
    }

    /**
     * The status switch picks the label, the logistics row and the confirm button. The send-type
     * switch then adjusts the delivery label. Last, the payment channel, times and amounts are
     * filled in.
     */
    private void showOrder(PurOrderInfo.Data.Content order) {
        receiverTv.setText("收货人：" + order.getReceiver());
        userPhoneTv.setText(order.getReceiver_mobile());
        userAddTv.setText("收货地址：" + order.getReceiver_address());
        ImageUtils.load(order.getImg(), deviceIv);
        titleTv.setText(order.getG_name());
        priceTv.setText("¥" + order.getPrice());
        amountTv.setText("x" + order.getNum());
        sellerInfoTv.setText(order.getAgent_name());
        sellerPhoneTv.setText(order.getMobilephone());
        tvPayTime.setText(order.getTrans_time());
        if (!TextUtils.isEmpty(String.valueOf(order.getOrder_status()))) {

            switch (order.getOrder_status()) {
                case 0:
                    statusTv.setText("待发货");
                    expressLayout.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.GONE);
                    break;
                case 1://待付款
                    confirmBtn.setVisibility(View.VISIBLE);
                    confirmBtn.setText("立即付款");
                    countDownView.setVisibility(View.VISIBLE);
                    // 开始倒计时
                    startCountDown();
                    statusTv.setText("待付款");
                    expressLayout.setVisibility(View.GONE);

                    break;
                case 2:
                    expressLayout.setVisibility(View.VISIBLE);
                    expCompanyTv.setText(order.getTransport_company());
                    postNoTv.setText(order.getPost_no());

                    // A null sub-status becomes "" because switching on a null String throws
                    // NullPointerException.
                    String status = order.getStatus() == null ? "" : order.getStatus();
                    switch (status) {
                        case "0":
                        case "1":
                            statusTv.setText("已发货（售后中）");
                            break;
                        case "2":
                            statusTv.setText("已发货（售后已处理）");
                            break;
                        // Sub-status "3", the empty string and any unlisted value all land here.
                        // In these cases the after-sale button is offered only within the refund
                        // window.
                        case "3":
                        default:
                            try {
                                statusTv.setText("已发货");
                                Date sendDate = DateUtils.parseDay(order.getSend_time());
                                Date now = new Date(System.currentTimeMillis());
                                // Example: if the send time is 16 days before now by
                                // DateUtils.daysBetween, then 16 > 15 and the button is hidden. At
                                // exactly 15 days it is shown as the after-sale button.
                                long days = DateUtils.daysBetween(sendDate, now);
                                int refundDays = 15;
                                if (days > refundDays) {
                                    confirmBtn.setVisibility(View.GONE);
                                } else {
                                    confirmBtn.setText("申请售后");
                                    confirmBtn.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                    break;
                case 3:
                    expCompanyTv.setText(order.getTransport_company());
                    postNoTv.setText(order.getPost_no());
                    statusTv.setText("已发货");
                    confirmBtn.setVisibility(View.GONE);
                    break;
                case 4:
                    statusTv.setText("已关闭");
                    expressLayout.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.GONE);
                    break;
                default:
                    expressLayout.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.GONE);
                    break;
            }
        }

        // This runs after the status switch, so self-pickup ("2") hides the logistics row even
        // where status 2 just made it visible. Other values leave the delivery label unchanged.
        switch (order.getSend_type()) {
            case "1":
                tvOrderType.setText("快递配送");
                break;
            case "2":
                tvOrderType.setText("线下自提");
                expressLayout.setVisibility(View.GONE);
                break;
        }

        orderNoTv.setText(order.getOrder_no());
        // Channel codes other than the three listed leave the pay-way text as it was.
        if (!TextUtils.isEmpty(order.getTrans_channel())) {
            switch (order.getTrans_channel()) {
                case "zfb":
                    payWayTv.setText("支付宝");
                    break;
                case "wx":
                    payWayTv.setText("微信");
                    break;
                case "kj":
                    payWayTv.setText("快捷支付");
                    break;
            }
        }

        orderTimeTv.setText(order.getCreate_time());
        // Both the total row and the actual-payment row show total_amount.
        totalStv.setCenterString("¥" + order.getTotal_amount());
        actPayStv.setCenterString("¥" + order.getTotal_amount());
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Example: created at 10:00:00 with the deadline 3 hours later at 13:00:00 (10,800,000
        // ms). At 12:30:00 the countdown is 1,800,000 ms. Past the deadline it stays 0. With no
        // creation time, no countdown starts.
        if (!TextUtils.isEmpty(order.getCreate_time())) {
            long mills = DateUtils.parseToMillis(order.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            long target = mills + 3 * 60 * 60 * 1000;
            long cur = System.currentTimeMillis();
            long countDown = 0;
            if (cur < target) {
                countDown = target - cur;
            }
            // On finish the order is shown as closed locally and the payment button is hidden; no
            // new request is made.
            countDownView.start(countDown, new CountDownView.OnFinishListener() {

                @Override
                public void onFinish() {// 倒计时结束
                    countDownView.setVisibility(View.GONE);
                    statusTv.setText("已关闭");
                    confirmBtn.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
