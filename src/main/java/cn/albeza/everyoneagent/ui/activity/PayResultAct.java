/*
 * Shows the result of a successful payment. The amount, order number and transaction time come
 * from the launch bundle keys money, order and create_time, and each line is filled only when its
 * value is non-empty. The title bar's left button, the back key and the return button all call
 * ActivityUtils.finishToActivity with HomeAct. The order details button opens DevApplyDetailsAct
 * for this order and finishes this page.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

/**
 * 支付结果页面
 */

public class PayResultAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ally_details_name_tv)
    TextView allyDetailsNameTv;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_order_details)
    Button btnOrderDetails;
    @BindView(R.id.btn_return_main)
    Button btnReturnMain;

    private String money = "";
    private String orderNumber = "";
    private String createTime = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // With no bundle the three fields keep "", so none of the three lines is filled. Missing
        // keys give null, which TextUtils.isEmpty also treats as empty.
        if (bundle != null) {
            money = bundle.getString("money");
            orderNumber = bundle.getString("order");
            createTime = bundle.getString("create_time");
        }
        if (!TextUtils.isEmpty(money)) {
            tvOrderMoney.setText("订单金额：¥" + money);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            tvOrderNumber.setText("订单编号：" + orderNumber);
        }
        if (!TextUtils.isEmpty(createTime)) {
            tvTime.setText("交易时间：" + createTime);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        // The title bar's left button leads to the same place as the back key and the return
        // button.
        titlebar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                ActivityUtils.finishToActivity(HomeAct.class, true);
            }
        });
    }

    @OnClick({R.id.btn_order_details, R.id.btn_return_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order_details:
                // Passes the order number as order_no, intent_flag "order_info" and intentType "1"
                // to DevApplyDetailsAct, then finishes this page.
                bundle = new Bundle();
                bundle.putString("order_no", orderNumber);
                bundle.putString("intent_flag", "order_info");
                bundle.putString("intentType", "1");
                goActivity(DevApplyDetailsAct.class, bundle);
                ActivityUtils.finishCurrentActivity();
                break;
            case R.id.btn_return_main:
                ActivityUtils.finishToActivity(HomeAct.class, true);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back-key press goes to HomeAct instead of the previous page. Other key events
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            ActivityUtils.finishToActivity(HomeAct.class, true);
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
}
