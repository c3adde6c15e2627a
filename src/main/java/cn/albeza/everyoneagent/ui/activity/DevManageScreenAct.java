/*
 * Lets the user filter a device list by an SN range and a device type, then hands the filter to
 * another screen over AppBus and closes. On start it reads intentType and fetches the type list
 * over HTTP into typeList and typeNames. The type row opens DevManageTypeAct for result 1001, and
 * the choice comes back in onActivityResult as selectedType. Confirming packs startSn, endSn and
 * devType into a ReqEvent whose name depends on intentType; both confirm and the clean button
 * finish with the same slide animation.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.DevTypeInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.view.TitledListDialog;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevManageScreenAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.tv_dev_screen_start_date)
    EditText tvDevScreenStartDate;
    @BindView(R.id.tv_dev_screen_end_date)
    EditText tvDevScreenEndDate;
    @BindView(R.id.tv_dev_screen_jjlx)
    TextView tvDevScreenJjlx;
    @BindView(R.id.tv_dev_screen_jjlx_all)
    TextView tvDevScreenJjlxAll;
    @BindView(R.id.iv_mer_screen_xfdx)
    ImageView ivMerScreenXfdx;
    @BindView(R.id.ll_dev_screen)
    LinearLayout llDevScreen;
    @BindView(R.id.btn_dev_screen_clean)
    Button btnDevScreenClean;
    @BindView(R.id.btn_screen_confirm)
    Button btnScreenConfirm;
    @BindView(R.id.rl_dev_type)
    RelativeLayout rlDevType;

    /**
     * Display names parallel to typeList: index i of each refers to the same type, which the
     * picker listener relies on when it maps a clicked position back into typeList.
     */
    private List<String> typeNames = new ArrayList<String>();
    private TitledListDialog typePopup;
    private Map<String, String> queryParams = new HashMap<String, String>();
    private List<DevTypeInfo.DataBean> typeList = new ArrayList<DevTypeInfo.DataBean>();
    /**
     * Stays null until a type is picked; confirm then sends an empty devType.
     */
    private DevTypeInfo.DataBean selectedType = null;
    private String requestType = "0"; // 0：机具管理 2:机具回拨成功

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_manage_screen;
    }

    @Override
    public void initData() {
        requestType = bundle.getString("intentType");
        AppBus.getInstance().register(this);

        // The dialog is given the typeNames list itself, which is still empty here and only filled
        // when requestDevTypes succeeds.
        typePopup = new TitledListDialog(mContext, "请选择机具型号", typeNames, new TypePickerItemClickListener());
        requestDevTypes();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.btn_screen_confirm, R.id.btn_dev_screen_clean, R.id.rl_dev_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_screen_confirm:
                // Despite the date-style field names, these two inputs carry the start and end SN
                // of the range.
                String sn = tvDevScreenStartDate.getText().toString().trim();
                String endSn = tvDevScreenEndDate.getText().toString().trim();
                String types = tvDevScreenJjlxAll.getText().toString();
                // Only a start SN without an end SN is rejected: start A100 with an empty end
                // shows a toast, both empty sends two empty strings, and an end without a start is
                // sent as is.
                if (!TextUtils.isEmpty(sn) && TextUtils.isEmpty(endSn)) {
                    showToast("请输入SN结束号");
                    return;
                }
                ReqEvent event = new ReqEvent();
                // Constant-first equals keeps a null requestType from throwing: "0" maps to
                // reqEventDevMana, "2" to reqEventDevBackSuccess, and anything else, including a
                // missing intentType extra, to reqEventDev.
                if ("0".equals(requestType)) {
                    event.setEvent("reqEventDevMana");
                } else if ("2".equals(requestType)) {
                    event.setEvent("reqEventDevBackSuccess");
                } else {
                    event.setEvent("reqEventDev");
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("startSn", sn);
                map.put("endSn", endSn);
                if (selectedType != null) {
                    map.put("devType", selectedType.getHp_id());
                } else {
                    map.put("devType", "");
                }
                event.setDataMap(map);
                AppBus.getInstance().post(event);
                finish();
                break;
            case R.id.btn_dev_screen_clean:
                finish();
                break;
            case R.id.rl_dev_type:
                // typeNames is non-empty only after the type request returned at least one item,
                // so this also blocks opening the picker before the fetch completes or after a
                // failed fetch.
                if (typeNames.size() > 0) {
                    // Replaces the inherited bundle field that initData read from; the new bundle
                    // carries the full typeList to the picker as groupEntities.
                    bundle = new Bundle();
                    bundle.putString("intentType", "0");
                    bundle.putSerializable("groupEntities", (Serializable) typeList);
                    // Request code 1001 must match the check in onActivityResult.
                    goActivityForResult(DevManageTypeAct.class, bundle, 1001);
                    overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
                } else {
                    showToast("暂无机具型号");
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
    }

    private void requestDevTypes() {
        // Clearing leaves the type request with no parameters.
        queryParams.clear();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.devTypeUrl)
                .setTag(ApiConfig.bannerType)
                .setParams(queryParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object data) {
                        // The cast assumes the builder parsed the response into a list of the
                        // class returned by getJavaBeanclass.
                        handleDevTypes(tag,(List<DevTypeInfo.DataBean>)data);
                    }

                    public void handleDevTypes(Object resultEntity,final List<DevTypeInfo.DataBean> list) {
                        // A null or empty result keeps the previous typeList and names, so the
                        // picker stays blocked; names are appended rather than replaced.
                        if (list != null && list.size() > 0) {
                            typeList = list;
                            for (int j = 0; j < typeList.size(); j++) {
                                typeNames.add(typeList.get(j).getType_name());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // Failures only surface as a toast; the type row then reports that no
                        // types exist.
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return DevTypeInfo.DataBean.class;
                    }
                })
                .build()
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A cancelled picker returns without RESULT_OK, leaving any earlier selection in
            // place.
            if (requestCode == 1001 && null != data) {
                // devTypeInfo is the key DevManageTypeAct uses for the chosen item.
                selectedType = (DevTypeInfo.DataBean) data.getExtras().getSerializable("devTypeInfo");
                tvDevScreenJjlxAll.setText(selectedType.getType_name());
            }
        }
    }


    /**
     * Maps a row picked in typePopup to the same index in typeList, makes it the selection and
     * closes the dialog.
     */
    public class TypePickerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedType = typeList.get(position);
            tvDevScreenJjlxAll.setText(selectedType.getType_name());
            typePopup.dismiss();

        }


    }

}
