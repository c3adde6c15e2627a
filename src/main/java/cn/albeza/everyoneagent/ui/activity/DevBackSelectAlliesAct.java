/*
 * Lets the user send back a set of already checked devices to one chosen receiving member.
 * initData reads the device list passed under "groupCheckList", shows its count, registers a local
 * broadcast receiver and asks the server for the members who can receive. Tapping the receiver row
 * opens ReceiveAlliesAct with that list, and its result under request code 101 sets selectedAllies
 * and the label. The confirm button needs both a label and selectedAllies. It then turns the
 * devices' serial numbers into a JSON array and posts it through submitBack, which on success
 * closes the screen and posts an event on AppBus. Both requests share the params map, and each one
 * clears it before filling it.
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
 * bundle, mContext, showToast, showLoading, goActivityForResult and the other helpers used here
 * are not declared in this class, so they come from BaseActivity.
 */
public class DevBackSelectAlliesAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.mer_screen_top_view)
    View merScreenTopView;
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

    /**
     * The receiver picked in ReceiveAlliesAct. It is null until the picker returns and is reset by
     * the broadcast; submitBack dereferences it, so the confirm check must come first.
     */
    private DevBackAlliesUserInfo.DataBean selectedAllies;
    /**
     * A copy of the receiver label, taken at confirm time and used only for the empty check.
     */
    private String receiverName = "";
    private int deviceCount = 0;
    /**
     * Replaced in initData by the list from the launching bundle; its size is the count that is
     * shown.
     */
    private List<DevCanBackInfo.DataBeanX.DataBean> checkedDevices = new ArrayList<>();
    /**
     * Shared by loadOptions and submitBack; each clears it first, so no key from one request leaks
     * into the other.
     */
    private Map<String, String> params = new HashMap<>();
    private String snListJson = "";
    /**
     * Filled by handleAllies. While it is empty, tapping the receiver row shows a toast instead of
     * opening the picker.
     */
    private List<DevBackAlliesUserInfo.DataBean> alliesList = new ArrayList<>();
    private LocalBroadcastManager localBroadcastManager;
    /**
     * The last member received by broadcast; it only feeds the label.
     */
    private TargetMemberInfo.DataBeanX.DataBean selectedTarget;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_back_select_allies;
    }

    @Override
    public void initData() {
        // Registers the screen with ActivityUtils so that ActivityUtils.finishAllActivity can
        // close it with the others.
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);

        // The caller must put a non-null list under "groupCheckList", or size() throws. For
        // example, three checked devices make the label read 3.
        checkedDevices = (List<DevCanBackInfo.DataBeanX.DataBean>) bundle.getSerializable("groupCheckList");
        deviceCount = checkedDevices.size();
        tvDevSendNumber.setText("回拨数量:  " + deviceCount + "台");

        // A local broadcast on this action can also set the receiver label, not only
        // onActivityResult. The receiver stays registered until onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.albeza.everyoneagent.down.object");
        localBroadcastManager.registerReceiver(targetReceiver, intentFilter);

        // The request is asynchronous; until it answers, alliesList is empty and the receiver row
        // only shows a toast.
        loadOptions();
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
                if (alliesList.size() > 0) {
                    // Replaces the inherited bundle field, which initData has already read, with
                    // the picker's arguments.
                    bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) alliesList);
                    bundle.putString("intent_flag", "trans_type");
                    bundle.putString("title", "请选择回拨状态");
                    // Request code 101 is the one onActivityResult accepts.
                    goActivityForResult(ReceiveAlliesAct.class, bundle, 101);
                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                } else {
                    showToast("暂无接收盟主信息");
                }
                break;
            case R.id.btn_dev_send_confim:
                // Either the picker result or the broadcast can set the label, but only the
                // picker sets selectedAllies, which submitBack reads.
                receiverName = tvScreenJjxfdx.getText().toString();
                if (TextUtils.isEmpty(receiverName) || selectedAllies == null) {
                    showToast("请选择接收盟主");
                } else {
                    // Built at confirm time from checkedDevices, just before submitBack reads it.
                    snListJson = buildSnJson(checkedDevices);
                    submitBack();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 101 counts; a cancelled picker leaves the previous
        // selection and label.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                // The picker returns the chosen member under "tag", and its real name becomes the
                // label.
                selectedAllies = (DevBackAlliesUserInfo.DataBean) data.getSerializableExtra("tag");
                tvScreenJjxfdx.setText(selectedAllies.getRealName());
            }
        }
    }

    /**
     * Registered in initData and unregistered in onDestroy, so broadcasts are only handled while
     * the screen exists.
     */
    BroadcastReceiver targetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.albeza.everyoneagent.down.object".equals(action)) {
                Bundle bundle = intent.getExtras();
                // Shows the real name, or the mobile number when the name is empty. Only the label
                // changes here; selectedAllies, which submitBack reads, is dropped so that no
                // earlier pick is sent for the name shown.
                selectedTarget = (TargetMemberInfo.DataBeanX.DataBean) bundle.getSerializable("targetInfo");
                selectedAllies = null;
                if (TextUtils.isEmpty(selectedTarget.getReal_name())) {
                    tvScreenJjxfdx.setText(selectedTarget.getMobile());
                } else {
                    tvScreenJjxfdx.setText(selectedTarget.getReal_name());
                }
            }
        }
    };


    //加载可回拨的盟主列表
    protected void loadOptions() {
        // Requests the members who can receive for the logged-in user's code; the tag and the path
        // come from ApiConfig.
        params.clear();
        params.put("userCode", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.snUserListUrl)
                .setTag(ApiConfig.snCancelType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object o) {
                        // The raw List holds elements of the class returned by getJavaBeanclass.
                        handleAllies(tag, (List) o);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {

                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return DevBackAlliesUserInfo.DataBean.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * @param tag 请求标识
     * @param o   可回拨的盟主列表
     */
    public void handleAllies(Object tag, List<DevBackAlliesUserInfo.DataBean> o) {
        // A null result keeps the previous list; otherwise the field points at the returned list
        // itself rather than a copy.
        if (o != null) {
            alliesList.clear();
            alliesList = o;
        }
    }

    //提交回拨申请
    protected void submitBack() {
        params.clear();
        params.put("userCode", UserSession.restore().getUserCode());
        // It is non-null here because the confirm branch checked selectedAllies first.
        params.put("receiveUserCode", selectedAllies.getUserCode());
        params.put("sns", snListJson);
        // The loading indicator is dismissed in onSubmitSuccess or onFailure.
        showLoading();
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.snCallbackUrl)
                .setTag(ApiConfig.snRecordType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onSubmitSuccess(tag, (String) result);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    // Not an override; onSucceed calls it. finish() only schedules the close, so
                    // the AppBus post below still runs.
                    public void onSubmitSuccess(Object tag, String o) {
                        hideLoading();
                        showToast(o);
                        finish();
                        ReqEvent reqEventDevBackSuccess = new ReqEvent();
                        // Subscribers recognise the event by this exact name.
                        reqEventDevBackSuccess.setEvent("reqEventDevBackSuccess");
                        AppBus.getInstance().post(reqEventDevBackSuccess);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * Wraps each serial number in an object with key "sn". For example, devices A1 and B2 give
     * [{"sn":"A1"},{"sn":"B2"}], and an empty list gives [].
     */
    private String buildSnJson(List<DevCanBackInfo.DataBeanX.DataBean> dataBeen) {
        JSONArray array = new JSONArray();
        int size = dataBeen.size();
        for (int i = 0; i < size; i++) {
            JSONObject object = new JSONObject();
            object.put("sn", dataBeen.get(i).getSn());
            array.add(object);
        }
        return array.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        localBroadcastManager.unregisterReceiver(targetReceiver);
    }
}
