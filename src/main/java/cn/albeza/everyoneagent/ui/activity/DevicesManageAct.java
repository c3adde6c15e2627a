/*
 * Hosts a two-tab device list whose tab titles carry counts pushed by the tab fragments over the
 * AppBus event bus. initListener registers for events, sets the second right button's label from
 * the stored agent name, and requests the flag that drives the indicator image. Each count event
 * rebuilds the titles, refreshes the tab adapter and requests the flag again. The registration
 * must be matched by the unregister call in onDestroy. The header buttons close the screen, open
 * the filter screen or open the SN callback screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.BaseTabLayoutActivity;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.fragment.DevAllragment;
import cn.albeza.everyoneagent.ui.fragment.DevXfFragment;

import com.ralmemex.android.util.ActivityUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备管理列表
 */

public class DevicesManageAct extends BaseTabLayoutActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_rightsecond)
    TextView tvRightsecond;
    @BindView(R.id.iv_new_rightsecond)
    ImageView ivNewRightSecond;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Shared by every refreshNewFlag call, so each call clears it before filling it.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * Count suffixes appended to the tab titles, starting as "(0)". Events replace them with
     * whatever string they carry.
     */
    private String xfCount = "(0)", allCount = "(0)";
    /**
     * Kept in step with the tab order built in getFragmentTabList: index 0 is the first fragment's
     * tab, index 1 the second's.
     */
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_manage;
    }


    @Override
    public void initListener() {
        ActivityUtils.addActivity(this);
        // 事件
        AppBus.getInstance().register(this);
        // First request for the indicator, made as soon as listeners are set up.
        refreshNewFlag();
        UserSession userSession = UserSession.restore();
        String newAgentName = userSession.getAgentName();
        // An agent name of exactly "1" labels the button "接收记录". Any other value, null included,
        // gives "SN回拨".
        if ("1".equals(newAgentName)) {
            tvRightsecond.setText("接收记录");
        } else {
            tvRightsecond.setText("SN回拨");
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_right, R.id.tv_rightsecond})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                this.finish();
                break;
            case R.id.tv_rightsecond://sn回拨
                // Passes on the activity's current bundle field as it stands, which may be the one
                // the tv_right branch last built.
                goActivity(DevicesSNBackV3Act.class, bundle);
                break;
            case R.id.tv_right:
                // A fresh bundle replaces the shared field, so "intentType" "0" is the only extra
                // the filter screen receives.
                bundle = new Bundle();
                bundle.putString("intentType", "0");
                goActivity(DevManageScreenAct.class, bundle);
                //添加动画
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getTabLayoutID() {
        return R.id.tab_layout;
    }

    @Override
    protected int getViewPagerID() {
        return R.id.viewpager;
    }

    @Override
    protected String[] getTitleArray() {
        // Rebuilt on every call from the current counts, so the adapter always gets up-to-date
        // titles.
        titles = new String[]{"可下发" + xfCount, "全部" + allCount};
        return titles;
    }

    @Override
    protected List<Fragment> getFragmentTabList() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // The string keys passed here tell the two fragments apart. Their order fixes which title
        // each tab shows.
        DevXfFragment devXfFragment = DevXfFragment.newInstance("DEV_KXF");
        DevAllragment devAllragment = DevAllragment.newInstance("DEV_ALL");
        fragmentList.add(devXfFragment);
        fragmentList.add(devAllragment);
        return fragmentList;
    }


    /**
     * 接收刷新通知
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // "reqEventDevXf" updates the first tab's count from "strDevXfNumber", and
        // "reqEventDevAll" updates the second tab's count from "strDevAllNumber". For example, a
        // value of "(5)" gives the title "可下发(5)". Any other event still rebuilds the titles and
        // re-requests the flag.
        String eventName = event.getEvent();
        if (TextUtils.equals(eventName, "reqEventDevXf")) {
            xfCount = event.getDataMap().get("strDevXfNumber");
        } else if (TextUtils.equals(eventName, "reqEventDevAll")) {
            allCount = event.getDataMap().get("strDevAllNumber");
        }
        titles = new String[]{"可下发" + xfCount, "全部" + allCount};
        // The adapter from the base tab activity gets the new titles, then a data-change notice so
        // the tab strip redraws.
        mAdapter.setTitles(getTitleArray());
        mAdapter.notifyDataSetChanged();
        // Every received event, whatever its name, triggers another request to the server.
        refreshNewFlag();
    }

    /**
     * 请求接口
     */
    protected void refreshNewFlag() {
        params.clear();
        params.put("userCode", UserSession.getInstance().getUserCode());
        // Sends the user code to snReceiveUrl, tagged snAcceptType, and asks for the result as a
        // raw String. On failure nothing happens, so the indicator keeps its last visibility.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.snReceiveUrl).setTag(ApiConfig.snAcceptType)
                .setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object codeMsg) {
                updateNewFlag(tag, (String) codeMsg);
            }

            @Override
            public void onFailure(Object tag, String codeMsg) {
            }

            @Override
            @NonNull
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build()
                .start();
    }

    /**
     * A result of "0" hides the indicator image. Any other string, null included, shows it.
     */
    public void updateNewFlag(Object o, String s) {
        if ("0".equals(s)) {
            ivNewRightSecond.setVisibility(View.GONE);
        } else {
            ivNewRightSecond.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so the bus stops delivering events to a destroyed
        // screen.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
