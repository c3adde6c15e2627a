/*
 * Lets the user pick one of two entries from a serialized list passed in the "list" extra and
 * returns the choice to the caller. The rows named for WeChat and Alipay show entry 0 and entry 1.
 * Tapping a row restyles both rows and sets selectedIndex, and submit returns
 * allies.get(selectedIndex) under the "tag" extra with RESULT_OK.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevBackAlliesUserInfo;

import com.ralmemex.android.util.DensityUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.util.List;

public class ReceiveAlliesAct extends BaseActivity {
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_submit_pay)
    TextView tvSubmitPay;
    @BindView(R.id.tv_cancel)
    TextView tvClose;
    private List<DevBackAlliesUserInfo.DataBean> allies;
    private Intent resultIntent;
    /**
     * Index into allies, 0 or 1; a submit without any tap returns entry 0.
     */
    private int selectedIndex = 0;//默认选中第一个

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_allies;
    }

    @Override
    public void initData() {
        ActivityUtils.addActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: the caller must put a List of DataBean under "list".
            allies = (List<DevBackAlliesUserInfo.DataBean>) bundle.getSerializable("list");
            // Names are set only when there are at least two entries; otherwise the rows keep
            // their layout text.
            if (allies.size() > 1) {
                tvWechatPay.setText(allies.get(0).getRealName() + "(推荐人)");
                tvAlipay.setText(allies.get(1).getRealName() + "(机构)");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.tv_submit_pay, R.id.rl_wechat_pay, R.id.rl_alipay, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_pay:
                resultIntent = new Intent();
                resultIntent.putExtra("tag", allies.get(selectedIndex));
                // After the result is set, the overridden finish below plays the bottom slide
                // animation.
                setResult(RESULT_OK, resultIntent);
                finish();
                break;

            case R.id.rl_wechat_pay:
                tvWechatPay.setTextColor(mContext.getResources().getColor(R.color.gray_color_333333));
                tvAlipay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                ivWechatPay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_sel));
                ivAlipay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                // The selected row gets the larger size, 5 against 4 before dp2px conversion,
                // along with the darker color and the checked icon.
                tvWechatPay.setTextSize(DensityUtils.dp2px(5.0F));
                tvAlipay.setTextSize(DensityUtils.dp2px(4.0F));
                selectedIndex = 0;
                break;
            case R.id.rl_alipay:
                // Without a second entry this row ignores taps, so selectedIndex never points past
                // the list.
                if (allies.size() < 2) {
                    break;
                }
                tvWechatPay.setTextColor(mContext.getResources().getColor(R.color.gray_color_666666));
                tvAlipay.setTextColor(mContext.getResources().getColor(R.color.gray_color_333333));
                ivWechatPay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_nor));
                ivAlipay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_sel));
                tvWechatPay.setTextSize(DensityUtils.dp2px(4.0F));
                tvAlipay.setTextSize(DensityUtils.dp2px(5.0F));
                selectedIndex = 1;
                break;
            case R.id.tv_cancel:
                ReceiveAlliesAct.this.finish();
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
    }

}
