/*
 * Lets the user pick a receiving ally for a set of already chosen machines and submits those
 * machines back by serial number. initView takes the chosen machines from the launching bundle,
 * shows their count, listens for a local broadcast that can set a target member, and loads the
 * ally list. The ally row opens ReceiveAlliesAct with that list, and the pick comes back through
 * onActivityResult. The confirm button then builds a JSON array of serial numbers and posts it
 * with the picked user's code. On success the screen closes and a ReqEvent is posted on AppBus.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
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
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.DevBackAlliesUserInfo;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.bean.TargetMemberInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.UserSession;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选机具反拨  -----------------》 盟友信息  选择接收盟主
 */
public class DevBackSNSelectAlliesAct extends BaseActivity {

    @BindView(R.id.tv_dev_send_number)
    TextView tvDevSendNumber;
    @BindView(R.id.tv_screen_xfjj)
    TextView tvScreenXfjj;
    @BindView(R.id.rl_screen_jjxfdx)
    RelativeLayout rlScreenJjxfdx;
    @BindView(R.id.tv_screen_jjxfdx)
    TextView tvScreenJjxfdx;
    @BindView(R.id.iv_mer_screen_xfdx)
    ImageView ivMerScreenXfdx;
    @BindView(R.id.btn_dev_send_confim)
    Button btnDevSendConfim;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    /**
     * Text read from the receiver view at confirm time; it is used only for the empty check.
     */
    private String receiverName = "";

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Request parameters shared by loadAllies and submitBack; each of those calls clears it first.
     */
    private Map<String, String> params = new HashMap<>();
    private String snJson = "";
    /**
     * Ally list from loadAllies. The picker row opens only once this list has entries.
     */
    private List<DevBackAlliesUserInfo.DataBean> allies = new ArrayList<>();
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Machines chosen on the earlier screen, keyed by a string. Only their sn values are sent.
     */
    private Map<String, DevCanBackInfo.DataBeanX.DataBean> checkedMachines = new HashMap<>();
    /**
     * Ally picked in ReceiveAlliesAct. Its user code becomes receiveUserCode, and confirm stops
     * while it is null.
     */
    private DevBackAlliesUserInfo.DataBean selectedUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_back_select_allies;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);

        AppBus.getInstance().register(this);

        // The bundle must carry this map under that key, or the size call below throws a
        // NullPointerException.
        checkedMachines = (Map<String, DevCanBackInfo.DataBeanX.DataBean>) bundle.getSerializable("gropuCheckMpas");
        tvDevSendNumber.setText("\u673a\u5177\u6570\u91cf:  " + checkedMachines.size() + "\u53f0");

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter mItemViewListClickFilter = new IntentFilter();
        mItemViewListClickFilter.addAction("cn.albeza.everyoneagent.down.object");
        // The receiver field is set when the activity object is built, so it already exists here.
        // onDestroy unregisters it.
        localBroadcastManager.registerReceiver(downObjectReceiver, mItemViewListClickFilter);

        loadAllies();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.rl_screen_jjxfdx, R.id.btn_dev_send_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_screen_jjxfdx:
                if (allies.size() > 0) {
                    // A new Bundle replaces the field so that only these three extras go to the
                    // picker.
                    bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) allies);
                    bundle.putString("intent_flag", "trans_type");
                    bundle.putString("title", "\u8bf7\u9009\u62e9\u56de\u62e8\u72b6\u6001");
                    // Request code 101 is the one onActivityResult checks before reading the pick.
                    goActivityForResult(ReceiveAlliesAct.class, bundle, 101);
                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                } else {
                    showToast("\u6682\u65e0\u63a5\u6536\u76df\u4e3b\u4fe1\u606f");
                }
                break;
            case R.id.btn_dev_send_confim:
                // 回拨  ---接收盟主  sn列表
                receiverName = tvScreenJjxfdx.getText().toString();
                // An empty receiver name, or one not picked from the list, stops here, before the
                // JSON is built or any request is sent.
                if (TextUtils.isEmpty(receiverName) || selectedUser == null) {
                    showToast("\u8bf7\u9009\u62e9\u63a5\u6536\u76df\u4e3b");
                    return;
                }
                snJson = buildSnJson(checkedMachines);

                submitBack();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the request started by the ally row is read.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                // The picker returns the ally under the extra tag. The nickname is shown when
                // present, otherwise the real name.
                selectedUser = (DevBackAlliesUserInfo.DataBean) data.getSerializableExtra("tag");
                if (!TextUtils.isEmpty(selectedUser.getNickName())) {
                    tvScreenJjxfdx.setText(selectedUser.getNickName());
                } else {
                    tvScreenJjxfdx.setText(selectedUser.getRealName());
                }
            }
        }
    }

    /**
     * 加载盟友信息
     */
    protected void loadAllies() {
        // The cleared map is then replaced by a fresh common-parameter map, so this request
        // carries those common fields plus userCode.
        params.clear();
        params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snUserListUrl).setTag(ApiConfig.snUserListType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object resultBean) {
                handleAllies(tag, (List<DevBackAlliesUserInfo.DataBean>) resultBean);
            }

            public void handleAllies(Object tag, List<DevBackAlliesUserInfo.DataBean> resultBean) {
                // A null result leaves the earlier list in place. Failures are ignored, so the
                // picker stays closed if no list was ever loaded.
                if (resultBean != null) {
                    allies.clear();
                    allies = resultBean;
                }
            }

            @Override
            public void onFailure(Object tag, String errMsg) {

            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return DevBackAlliesUserInfo.DataBean.class;
            }
        }).build().start();

    }

    /**
     * 提交回拨   机具信息
     */
    protected void submitBack() {
        // This map is only cleared and not rebuilt from buildCommonParams, so this request sends just
        // the three fields below.
        params.clear();
        params.put("userCode", UserSession.getInstance().getUserCode());
        // selectedUser is non-null here because confirm checks it before calling submitBack.
        params.put("receiveUserCode", selectedUser.getUserCode());
        params.put("sns", snJson);
        // Both the success and the failure path hide this loader.
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snCallbackUrl).setTag(ApiConfig.snCallbackType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object resultBean) {
                handleBackResult(tag, (String) resultBean);
            }

            public void handleBackResult(Object tag, String resultBean) {
                // hideLoading comes first, so the loader shown by submitBack is gone before the
                // toast and finish.
                hideLoading();
                showToast(resultBean);
                // finish runs before the event is posted; the event tells AppBus subscribers that
                // the submit succeeded.
                finish();
                ReqEvent event = new ReqEvent();
                event.setEvent("reqEventDevBackSuccess");
                AppBus.getInstance().post(event);
            }

            @Override
            public void onFailure(Object tag, String errMsg) {
                hideLoading();
                // The screen stays open so the user can confirm again.
                showToast(errMsg);
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }

    /**
     * 组装sn json
     */
    private String buildSnJson(Map<String, DevCanBackInfo.DataBeanX.DataBean> checkedMachines) {
        // Example: machines with sn A and B give [{"sn":"A"},{"sn":"B"}], in the map's key
        // iteration order, and an empty map gives []. The map keys themselves are not sent.
        JSONArray jsonArray = new JSONArray();
        checkedMachines.size();
        for (String key : checkedMachines.keySet()) {
            DevCanBackInfo.DataBeanX.DataBean dataBean = checkedMachines.get(key);
            // Prints each machine's sn and type name to standard output.
            System.out.println("Key = " + dataBean.getSn() + ", Value = " + dataBean.getTypeName());

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("sn", dataBean.getSn());
            jsonArray.add(jsonobject);
        }

        return jsonArray.toString();
    }

    private TargetMemberInfo.DataBeanX.DataBean targetMember;
    BroadcastReceiver downObjectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so this check repeats it as a guard.
            if ("cn.albeza.everyoneagent.down.object".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // Extras must carry targetInfo. The mobile number is shown only when the real name
                // is empty. The earlier pick from the list is dropped, so it is not sent for the
                // name shown.
                targetMember = (TargetMemberInfo.DataBeanX.DataBean) bundle.getSerializable("targetInfo");
                selectedUser = null;
                if (TextUtils.isEmpty(targetMember.getReal_name())) {
                    tvScreenJjxfdx.setText(targetMember.getMobile());
                } else {
                    tvScreenJjxfdx.setText(targetMember.getReal_name());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The shared AppManager refresh flag is set as
        // well.
        localBroadcastManager.unregisterReceiver(downObjectReceiver);
        AppManager.setNeedRefresh(true);
    }
}
