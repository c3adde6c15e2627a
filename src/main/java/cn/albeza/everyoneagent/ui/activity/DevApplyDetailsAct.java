/*
 * Shows one device-application order, looked up by order number, and offers a single action button
 * whose meaning depends on the order's state. initData takes the order number and an optional
 * intentType from the launch data and requests the details. On success the result is stored in
 * orderDetails, and showOrderDetails fills the views and decides the button's text and visibility
 * from order status, ship way, send type, platform and the current user's agent level. A click on
 * the button reads the stored details: for status "0" it opens the delivery screen, and for "1"
 * the payment screen. Back navigation, from either the title bar or the back key, returns to
 * HomeAct when intentType is "1" and otherwise finishes only this screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.DevApplyDetails;
import cn.albeza.everyoneagent.bean.DevApplyInfo;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CountDownView;

import com.allen.library.SuperTextView;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.Map;

/**
 * 申请详情
 */
public class DevApplyDetailsAct extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_userName)
    TextView tvUserName;

    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;

    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;

    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.ll_express_company)
    LinearLayout llExpressCompany;

    @BindView(R.id.line)
    View line;


    @BindView(R.id.stv_total)
    SuperTextView stvTotal;

    @BindView(R.id.stv_freight)
    SuperTextView stvFreight;

    @BindView(R.id.stv_actual_payment)
    SuperTextView stvActualPayment;

    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    @BindView(R.id.tv_pay_Time)
    TextView tvPayTime;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;

    @BindView(R.id.tv_copy_order_no)
    TextView tvCopyOrderNo;

    @BindView(R.id.tv_payWay)
    TextView tvPayWay;

    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;

    @BindView(R.id.rl_orderNo)
    LinearLayout rlOrderNo;

    @BindView(R.id.rl_payWay)
    RelativeLayout rlPayWay;

    @BindView(R.id.rl_orderTime)
    RelativeLayout rlOrderTime;
    @BindView(R.id.rl_logistics)
    RelativeLayout rlLogistics;
    @BindView(R.id.line_logistics)
    View lineLogistics;


    @BindView(R.id.btn_confim)
    Button btnConfim;

    @BindView(R.id.rl_userInfo)
    RelativeLayout rlUserInfo;

    @BindView(R.id.tv_ally_name)
    TextView tvAllyName;
    @BindView(R.id.tv_ally_no)
    TextView tvAllyNo;


    @BindView(R.id.tv_order_platform)
    TextView tvPlatform;

    @BindView(R.id.countDownView)
    CountDownView countDownView;

    /**
     * Order number sent with the detail request; it comes from the bundle or from the intent
     * extras, depending on how the screen was opened.
     */
    private String orderNo;
    /**
     * "1" makes back navigation return to HomeAct. With the default "0", or a null read from a
     * bundle without that key, only this screen is finished.
     */
    private String intentType = "0";
    /**
     * Set only when the detail request succeeds; the confirm-button handler reads its status and
     * fields.
     */
    private DevApplyDetails.Data orderDetails;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_order_details;
    }

    @Override
    public void initData() {
        // Registers this screen with ActivityUtils, whose finish helpers are used for back
        // navigation below.
        ActivityUtils.addActivity(this);
        Intent intent = getIntent();
        // When intent_flag is order_info, both the order number and intentType come from the
        // bundle. Otherwise only the order number is read from the intent extras, and intentType
        // stays "0".
        if ("order_info".equals(bundle.getString("intent_flag"))) {
            orderNo = bundle.getString("order_no");
            intentType = bundle.getString("intentType");
        } else {
            String orderNo = intent.getStringExtra("order_no");
            this.orderNo = orderNo;
        }
        this.requestOrderDetails();
    }

    @Override
    public void initListener() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View view) {
                if ("1".equals(intentType)) {
                    ActivityUtils.finishToActivity(HomeAct.class, true);
                } else {
                    ActivityUtils.finishCurrentActivity();
                }
            }
        });
    }

    public void requestOrderDetails() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("order_no", orderNo);
        // isListData(false) and getJavaBeanclass make the result a single DevApplyDetails.Data,
        // which onSucceed casts.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.transOrderDetailUrl).setParams(params).setTag(ApiConfig.incomeStatisticsType).isListData(false).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object obj) {
                DevApplyDetails.Data dataList = (DevApplyDetails.Data) obj;
                handleDetails(tag, dataList);
            }

            // The details are stored before rendering, so a later button click works on the same
            // data the screen shows.
            public void handleDetails(Object tag, DevApplyDetails.Data obj) {
                hideLoading();
                orderDetails = obj;
                showOrderDetails(obj);
            }

            @Override
            public void onFailure(Object tag, String errMsg) {
                hideLoading();
                showToast(errMsg);
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return DevApplyDetails.Data.class;
            }
        }).build().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_copy_order_no, R.id.btn_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_order_no:
                // Copies the order number as currently shown, trimmed, rather than reading it from
                // orderDetails.
                AgentUtils.copyToClipboard(tvOrderNo.getText().toString().trim());
                break;
            case R.id.btn_confim:
                // Status "0" starts DevDeliveryAct for a result with request code 10, passing a
                // Content copy of the order's user, number, quantity, platform, send type and
                // poster. Status "1" relabels the button and opens PayModeAct with the order
                // number and total amount. Any other status does nothing.
                switch (orderDetails.getOrder_status()) {
                    case "0":
                        Bundle bundle = new Bundle();
                        DevApplyInfo.Data.Content content = new DevApplyInfo.Data.Content();
                        content.setUser_code(orderDetails.getUser_code());
                        content.setOrder_no(orderDetails.getOrder_no());
                        content.setNum(orderDetails.getNum());
                        content.setIs_platform(orderDetails.getIs_platform());
                        content.setSend_type(orderDetails.getSend_type());
                        content.setPoster_code(orderDetails.getPoster_code());
                        bundle.putSerializable("devAppInfy", content);
                        ActivityUtils.startActivityForResult(mContext, DevDeliveryAct.class, bundle, 10);
                        break;
                    case "1":
                        btnConfim.setText("立即付款");
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("orderNumber", orderDetails.getOrder_no());
                        bundle2.putString("price", orderDetails.getTotal_amount());
                        goActivity(PayModeAct.class, bundle2);
                        // 自定义的进场、出场动画，从下到上
                        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                        break;
                }
                break;
        }
    }

    /**
     * 展示 申请数据
     *
     * @param orderDetails
     */
    public void showOrderDetails(DevApplyDetails.Data orderDetails) {
        tvUserName.setText(orderDetails.getReceiver());
        tvUserPhone.setText(orderDetails.getReceiver_mobile());
        // Only the address gets a label prefix; name and phone are shown as received.
        tvUserAddress.setText("收货地址：" + orderDetails.getReceiver_address());

        // Price and quantity are shown with prefixes, e.g. price 99 and num 2 give "¥99" and "x2".
        tvMoney.setText("¥" + orderDetails.getPrice());
        tvAmount.setText("x" + orderDetails.getNum());
        tvDesc.setText(orderDetails.getG_name());


        tvRemark.setText(orderDetails.getRemark());
        //下单用户
        tvAllyName.setText(orderDetails.getReal_name());
        tvAllyNo.setText(orderDetails.getUser_code());

        // send_type "1" means express delivery and "2" means self pickup; any other value leaves
        // the label's previous text.
        switch (orderDetails.getSend_type()) {
            case "1":
                tvOrderType.setText("快递配送");
                break;
            case "2":
                tvOrderType.setText("线下自提");
                break;
        }

        tvPayTime.setText(orderDetails.getTrans_time());

        String img_url = orderDetails.getImg_url();
        ImageUtils.load(img_url, ivDeviceIcon);

        // The ordering user's block is shown for agent level "1" in all cases, for "2" only when
        // is_platform is "2", and for "3" only when is_platform is "3". Example: agent "2" with
        // is_platform "1" hides it.
        if ("1".equals(UserSession.getInstance().getAgentName())) {
            rlUserInfo.setVisibility(View.VISIBLE);
        } else if ("2".equals(UserSession.getInstance().getAgentName()) && "2".equals(orderDetails.getIs_platform())) {
            rlUserInfo.setVisibility(View.VISIBLE);
        } else if ("3".equals(UserSession.getInstance().getAgentName()) && "3".equals(orderDetails.getIs_platform())) {
            rlUserInfo.setVisibility(View.VISIBLE);
        } else {
            rlUserInfo.setVisibility(View.GONE);
        }

        // The shipper note is skipped for awaiting payment ("1") and closed ("4"). Otherwise
        // is_platform "0" to "3" selects institution, platform, big leader or leader as the
        // shipper.
        if (!"1".equals(orderDetails.getOrder_status()) && !"4".equals(orderDetails.getOrder_status())) {
            switch (orderDetails.getIs_platform()) {
                case "0":
                    tvPlatform.setText("（由机构发货）");
                    break;
                case "1":
                    tvPlatform.setText("（由平台发货）");
                    break;
                case "2":
                    tvPlatform.setText("（由大盟主发货）");
                    break;
                case "3":
                    tvPlatform.setText("（由盟主发货）");
                    break;
            }
        }

        // For status "0", the button is changed only when ship_way is "1". With send_type "1" it
        // is shown when agent level is "1" and is_platform is not "1"; with send_type "2" it is
        // shown when the user's code equals poster_code. Example: status "0", ship_way "1",
        // send_type "2" and a matching code shows "立即发货". Any other ship_way leaves the button as
        // it was.
        if (!TextUtils.isEmpty(orderDetails.getOrder_status())) {
            switch (orderDetails.getOrder_status()) {
                case "0":
                    if ("1".equals(orderDetails.getShip_way())) {
                        switch (orderDetails.getSend_type()) {
                            case "1":
                                if("1".equals(UserSession.getInstance().getAgentName()) && !"1".equals(orderDetails.getIs_platform())){
                                    btnConfim.setText("立即发货");
                                    btnConfim.setVisibility(View.VISIBLE);
                                }else {
                                    btnConfim.setVisibility(View.GONE);
                                }
                                break;
                            case "2":
                                if (UserSession.getInstance().getUserCode().equals(orderDetails.getPoster_code())) {
                                    btnConfim.setText("立即发货");
                                    btnConfim.setVisibility(View.VISIBLE);
                                }else {
                                    btnConfim.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                    // The status text is set to awaiting shipment whether or not the button was
                    // changed.
                    tvOrderStatus.setText("待发货");
                    break;
                case "1":
                    btnConfim.setVisibility(View.GONE);
                    tvOrderStatus.setText("待付款");
                    // Awaiting payment also hides the shipper note, matching the skip above.
                    tvPlatform.setVisibility(View.GONE);
                    break;
                case "2":
                    btnConfim.setVisibility(View.GONE);
                    tvOrderStatus.setText("已发货");
                    break;
                case "3":
                    tvOrderStatus.setText("已发货");
                    btnConfim.setVisibility(View.GONE);
                    break;
                case "4":
                    tvOrderStatus.setText("已关闭");
                    btnConfim.setVisibility(View.GONE);
                    break;
                default:
                    // An unknown status hides the button but leaves the status text unchanged.
                    btnConfim.setVisibility(View.GONE);
            }
        }else {
            // An empty or null status hides the button.
            btnConfim.setVisibility(View.GONE);
        }

        tvOrderNo.setText(orderDetails.getOrder_no());

        // Channel codes zfb, wx and kj map to Alipay, WeChat and quick pay; an unknown code leaves
        // the label as it was.
        if (!TextUtils.isEmpty(orderDetails.getTrans_channel())) {
            switch (orderDetails.getTrans_channel()) {
                case "zfb":
                    tvPayWay.setText("支付宝");
                    break;
                case "wx":
                    tvPayWay.setText("微信");
                    break;
                case "kj":
                    tvPayWay.setText("快捷支付");
                    break;
            }
        }
        tvOrderTime.setText(orderDetails.getCreate_time());
        // Both the actual-payment and total rows show total_amount; the freight row is not filled
        // here.
        stvActualPayment.setCenterString("¥" + orderDetails.getTotal_amount());
        stvTotal.setCenterString("¥" + orderDetails.getTotal_amount());


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only a first, non-repeated back press is handled here and consumed by returning true.
        // Any other key, or an auto-repeated back, goes to the superclass and its result is
        // returned.
        if (event.getRepeatCount() != 0 || keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.onKeyDown(keyCode, event);
        } else {
            // Uses the same rule as the title bar's back button, so both exits behave alike.
            if ("1".equals(intentType)) {
                ActivityUtils.finishToActivity(HomeAct.class, true);
            } else {
                ActivityUtils.finishCurrentActivity();
            }
        }
        return result;
    }
}
