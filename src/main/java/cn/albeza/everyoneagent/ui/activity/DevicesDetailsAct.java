/*
 * Shows one device's details on a read-only screen. initData takes the
 * DevManageDetailInfo.DataBean stored under "detailInfo" in the activity's bundle and copies its
 * values into text views that DevicesDetailsAct_ViewBinding injects into the annotated fields. The
 * lock flag and the status code are combined into a single state label. The only click handler,
 * onViewClicked, is wired to the order-number view by the binding class.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevManageDetailInfo;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

public class DevicesDetailsAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_dev_details_jjxh)
    TextView tvDevDetailsJjxh;
    @BindView(R.id.tv_dev_details_psam)
    TextView tvDevDetailsPsam;
    @BindView(R.id.tv_dev_details_sn)
    TextView tvDevDetailsSn;
    @BindView(R.id.tv_dev_details_zdh)
    TextView tvDevDetailsZdh;

    @BindView(R.id.tv_dev_details_jjzt)
    TextView tvDevDetailsJjzt;
    @BindView(R.id.tv_dev_details_gldd)
    TextView tvDevDetailsGldd;
    @BindView(R.id.tv_dev_details_xfrq)
    TextView tvDevDetailsXfrq;
    @BindView(R.id.tv_dev_details_rkrq)
    TextView tvDevDetailsRkrq;
    @BindView(R.id.tv_dev_details_qyrq)
    TextView tvDevDetailsQyrq;
    @BindView(R.id.tv_dev_details_shbh)
    TextView tvDevDetailsShbh;
    @BindView(R.id.tv_dev_details_shmc)
    TextView tvDevDetailsShmc;
    @BindView(R.id.tv_dev_details_ssdl)
    TextView tvDevDetailsSsdl;
    @BindView(R.id.tv_mer_details_my_state)
    TextView tvMerDetailsMyState;
    /**
     * Set once in initData from the incoming bundle and read only within that method.
     */
    private DevManageDetailInfo.DataBean devDetailInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_details;
    }

    @Override
    public void initData() {
        // The caller must put a non-null DevManageDetailInfo.DataBean under "detailInfo". Another
        // Serializable type throws ClassCastException on this cast, and a missing entry fails at
        // the first getter below.
        devDetailInfo = (DevManageDetailInfo.DataBean) bundle.getSerializable("detailInfo");
        // Each optional value is written only when non-empty, so a null or empty value leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(devDetailInfo.getType_name())) {
            tvDevDetailsJjxh.setText(devDetailInfo.getType_name());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getPsam_no())) {
            tvDevDetailsPsam.setText(devDetailInfo.getPsam_no());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getSn())) {
            tvDevDetailsSn.setText(devDetailInfo.getSn());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getTerminal_id())) {
        }
        // Unlike the other values, the terminal id is written unconditionally, so a null or empty
        // id clears the view's text.
        tvDevDetailsZdh.setText(devDetailInfo.getTerminal_id());
        //status 1 可销售 2 可下发 3 商户已使用
        if ("1".equals(devDetailInfo.getCallback_lock())) {
            // A callback_lock of "1" takes priority over status. For example, lock "1" with status
            // "2" shows "锁定" rather than "可下发".
            tvDevDetailsJjzt.setText("锁定");
        } else if (!TextUtils.isEmpty(devDetailInfo.getStatus())) {
            String status = devDetailInfo.getStatus();
            // The label stays empty for any status other than "1", "2" or "3" (for example "4"),
            // so such a status blanks the view. An empty status with no lock leaves the view
            // untouched.
            String statusText = "";
            if ("1".equals(status)) {
                //可销售
                statusText = "可销售";
            } else if ("2".equals(status)) {
                //可下发
                statusText = "可下发";
            } else if ("3".equals(status)) {
                //商户已使用
                statusText = "商户已使用";
            }
            tvDevDetailsJjzt.setText(statusText);
        }
        if (!TextUtils.isEmpty(devDetailInfo.getOrder_no())) {
            tvDevDetailsGldd.setText(devDetailInfo.getOrder_no());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getLast_update())) {
            tvDevDetailsXfrq.setText(devDetailInfo.getLast_update());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getCreate_time())) {
            tvDevDetailsRkrq.setText(devDetailInfo.getCreate_time());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getStart_time())) {
            tvDevDetailsQyrq.setText(devDetailInfo.getStart_time());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getMerchant_no())) {
            tvDevDetailsShbh.setText(devDetailInfo.getMerchant_no());
        }
        if (!TextUtils.isEmpty(devDetailInfo.getMerchant_name())) {
            tvDevDetailsShmc.setText(devDetailInfo.getMerchant_name());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {

    }

    /**
     * Reached through the debouncing click listener that the binding class attaches. Only the
     * order-number view is routed here, and neither branch acts yet.
     */
    @OnClick({R.id.tv_dev_details_gldd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_details_gldd:
                break;
            default:
                break;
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
