/*
 * Shows a merchant's details, read once from a serialized MySelfDetailInfo.DataBean in the
 * incoming bundle. It displays basic fields, a list of product names, and a list of terminal types
 * beside a matching usage column. Nothing is loaded or changed after initData, and the listener
 * and lifecycle overrides add no behaviour.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.MySelfDetailInfo;
import cn.albeza.everyoneagent.util.IdCardUtils;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

/**
 * 商户详情
 */
public class MerDetailsAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_mer_details_number)
    TextView tvMerDetailsNumber;
    @BindView(R.id.tv_mer_details_name)
    TextView tvMerDetailsName;
    @BindView(R.id.tv_mer_details_phone)
    TextView tvMerDetailsPhone;
    @BindView(R.id.tv_mer_details_mer_state)
    TextView tvMerDetailsMerState;
    @BindView(R.id.tv_mer_details_my_state)
    TextView tvMerDetailsMyState;
    @BindView(R.id.tv_mer_ywcp_01)
    TextView tvMerYwcp01;
    @BindView(R.id.tv_mer_jj_01)
    TextView tvMerJj01;
    @BindView(R.id.tv_mer_jj_02)
    TextView tvMerJj02;

    /**
     * 来自上一个页面的数据
     */
    private MySelfDetailInfo.DataBean detailInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mer_details;
    }

    @Override
    public void initData() {
        // The "detailInfo" entry and its merInfo are dereferenced without checks, so the caller
        // has to supply both.
        detailInfo = (MySelfDetailInfo.DataBean) bundle.getSerializable("detailInfo");
        tvMerDetailsNumber.setText(detailInfo.getMerInfo().getMerchant_no());
        tvMerDetailsName.setText(detailInfo.getMerInfo().getMerchant_name());
        // The phone number is the only value masked before display.
        tvMerDetailsPhone.setText(IdCardUtils.maskPhoneNumber(detailInfo.getMerInfo().getMobilephone()));
        tvMerDetailsMerState.setText(detailInfo.getMerInfo().getStatus());
        tvMerDetailsMyState.setText(detailInfo.getMerInfo().getAlly());

        if (detailInfo.getMbpInfoList() != null && detailInfo.getMbpInfoList().size() > 0) {
            // Names are joined with a blank line between them, so products A, B, C become
            // "A\n\nB\n\nC". An empty or null list leaves the text view as the layout set it.
            String productNames = "";
            for (int i = 0; i < detailInfo.getMbpInfoList().size(); i++) {
                if (i == 0) {
                    productNames = detailInfo.getMbpInfoList().get(i).getBp_name();
                } else {
                    productNames = productNames + "\n\n" + detailInfo.getMbpInfoList().get(i).getBp_name();
                }

            }
            tvMerYwcp01.setText(productNames);
        }

        if (detailInfo.getTerInfoList() != null && detailInfo.getTerInfoList().size() > 0) {
            String typeNames = "";
            // usedStates starts with one entry and gains one per further terminal, so both columns
            // have the same line count and each type lines up with its label. Every terminal is
            // shown as used, whatever the data says.
            String usedStates = "已使用";
            for (int i = 0; i < detailInfo.getTerInfoList().size(); i++) {
                if (i == 0) {
                    typeNames = detailInfo.getTerInfoList().get(i).getType_name();
                } else {
                    typeNames = typeNames + "\n\n" + detailInfo.getTerInfoList().get(i).getType_name();
                    usedStates = usedStates + "\n\n" + "已使用";
                }
            }
            tvMerJj01.setText(typeNames);
            tvMerJj02.setText(usedStates);
        }

    }

    @Override
    public void initListener() {

    }


    @Override
    protected void onStart() {
        super.onStart();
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
