/*
 * Screen for handing a set of checked devices to another member. initData reads the device list
 * passed in the bundle, shows its count and starts listening for a local broadcast that carries
 * the chosen recipient. Tapping the recipient label opens TargetSelectAct, and targetReceiver
 * stores the broadcast member in targetMember and shows its name. Confirm requires a non-empty
 * recipient label, turns the devices' SN codes into a JSON array and posts them with the
 * recipient's codes to ApiConfig.allotUrl. On success it posts a bus event for the device list and
 * closes back to DevicesManageAct.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.bean.TargetMemberInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自主拨机 机具下发
 */
public class DevSendOutAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
    @BindView(R.id.tv_dev_send_number)
    TextView tvDevSendNumber;
    @BindView(R.id.tv_screen_xfjj)
    TextView tvScreenXfjj;
    @BindView(R.id.tv_screen_jjxfdx)
    TextView tvScreenJjxfdx;
    @BindView(R.id.iv_mer_screen_xfdx)
    ImageView ivMerScreenXfdx;
    @BindView(R.id.btn_dev_send_confim)
    Button btnDevSendConfim;
    /**
     * Recipient set only by targetReceiver; submitDevSend reads its user code, agent number, agent
     * node and user type.
     */
    private TargetMemberInfo.DataBeanX.DataBean targetMember;
    private LocalBroadcastManager localBroadcastManager;
    private String targetName = "";
    /**
     * Count shown in the header, taken from the size of checkedDevices.
     */
    private int machineCount = 0;
    private List<DevManageInfo.DataBeanX.DataBean> checkedDevices = new ArrayList<>();
    /**
     * Reused for every submit and cleared at the start of submitDevSend.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * JSON array of SN objects, rebuilt by buildSnListJson on each confirm tap.
     */
    private String snListJson = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_send_out;
    }

    @Override
    public void initData() {
        // Registers this screen with ActivityUtils, whose finishToActivity is called after a
        // successful submit.
        ActivityUtils.addActivity(this);
        // The caller must put the list under "groupCheckList" in the bundle; its size fills the
        // header, e.g. three checked devices show 机具数量:  3台.
        checkedDevices = (List<DevManageInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");
        machineCount = checkedDevices.size();
        tvDevSendNumber.setText("机具数量:  " + machineCount + "台");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.albeza.everyoneagent.down.object");
        // Registered here and unregistered in onDestroy, so recipient picks are received only
        // while this screen exists.
        localBroadcastManager.registerReceiver(targetReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void initListener() {

    }


    @OnClick({R.id.tv_screen_jjxfdx, R.id.btn_dev_send_confim})
    public void onViewClicked(View view) {
        // Both ids reach this method through the view binding's click listeners and are told apart
        // by id.
        switch (view.getId()) {
            case R.id.tv_screen_jjxfdx:
                goActivity(TargetSelectAct.class);
                break;
            case R.id.btn_dev_send_confim:
                // In this class the label is written only by targetReceiver, so an empty label
                // means no recipient has been shown yet.
                targetName = tvScreenJjxfdx.getText().toString();
                if (TextUtils.isEmpty(targetName)) {
                    showToast("请选择下发对象");
                    return;
                }
                // Rebuilt on every tap from the device list read in initData.
                snListJson = buildSnListJson(checkedDevices);
                submitDevSend();
                break;
        }
    }

    protected void submitDevSend() {
        // Clearing keeps keys from an earlier submit out of this request.
        requestParams.clear();
        // 下发对象码
        requestParams.put("user_code", targetMember.getUser_code());
        // 下发对象代理商编号
        requestParams.put("agent_no", targetMember.getAgent_no());
        // 下发对象代理节点
        requestParams.put("agent_node", targetMember.getAgent_node());
        // 下发对象类型
        requestParams.put("user_type", targetMember.getUser_type());
        // sn列表
        requestParams.put("sn_list_array", snListJson);
        // 当前登录人的userCode
        requestParams.put("current_user_code", UserSession.restore().getUserCode());
        // The loading indicator is hidden again in both onSucceed and onFailure.
        showLoading();
        OkHttpManagerBuilder2
                .with()
                .requestPath(ApiConfig.allotUrl)
                .setTag(ApiConfig.typeNameType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
                    @Override
                    public void onSucceed(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                        // 刷新机具列表
                        ReqEvent reqEvent = new ReqEvent();
                        // The event carries empty startSn, endSn and devType values under the name
                        // reqEventDevMana to whichever bus subscriber handles it.
                        reqEvent.setEvent("reqEventDevMana");
                        Map<String, String> map = new HashMap<>();
                        map.put("startSn", "");
                        map.put("endSn", "");
                        map.put("devType", "");
                        reqEvent.setDataMap(map);
                        AppBus.getInstance().post(reqEvent);
                        // 关闭机具列表界面 跳转到开始位置
                        ActivityUtils.finishToActivity(DevicesManageAct.class, true);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        // Matches the String type parameter of the callback above.
                        return String.class;
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }
                })
                .build()
                .start();
    }

    /**
     * 构建sn list 转换成json格式的字符串
     *
     * @param mList
     * @return
     */
    private String buildSnListJson(List<DevManageInfo.DataBeanX.DataBean> mList) {
        // Produces one object per device, e.g. devices with SNs A and B give
        // [{"sn":"A"},{"sn":"B"}]; an empty list gives [].
        JSONArray array = new JSONArray();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            JSONObject object = new JSONObject();
            object.put("sn", mList.get(i).getSn());
            array.add(object);
        }
        return array.toString();
    }

    BroadcastReceiver targetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the same action string that the filter in initData registers.
            if ("cn.albeza.everyoneagent.down.object".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // The broadcast must carry the member as a serializable extra under "targetInfo".
                targetMember = (TargetMemberInfo.DataBeanX.DataBean) extras.getSerializable("targetInfo");
                // Shows the real name, or the mobile number when no real name is set; this label
                // is what the confirm tap checks.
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
        // Pairs with the registration in initData.
        localBroadcastManager.unregisterReceiver(targetReceiver);
    }
}
