/*
 * Hosts a three-tab SN callback screen whose first tab title carries a count that a fragment posts
 * on the AppBus event bus. initListener registers for events and turns the title bar's right text
 * into a "筛选" button that opens DevSnBackScreenAct. onDestroy unregisters. Each event rebuilds the
 * titles and tells the tab adapter to redraw.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.BaseTabLayoutActivity;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.ui.fragment.DevBackReceiveFragment;
import cn.albeza.everyoneagent.ui.fragment.DevBackRecordFragment;
import cn.albeza.everyoneagent.ui.fragment.DevCanBackFragment;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.view.TitleBar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesSNBackAct extends BaseTabLayoutActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;

    private Map<String, String> params = new HashMap<>();

    /**
     * Suffix for the first tab's title, starting as "(0)" and replaced only by
     * "reqEventDevCanBackNumber" events.
     */
    private String canBackCount = "(0)";
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_sn_back;
    }


    @Override
    public void initListener() {
        ActivityUtils.addActivity(this);
        // 事件
        AppBus.getInstance().register(this);
        titlebar.setRightText("筛选");
        // Right-text colour comes from the anhei colour resource, looked up through the activity
        // context.
        titlebar.getTv_right().setTextColor(mContext.getResources().getColor(R.color.anhei));
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bundle replaces the shared field, so the filter screen receives only
                // "intentType" "0".
                bundle = new Bundle();
                bundle.putString("intentType", "0");
                goActivity(DevSnBackScreenAct.class, bundle);
                //添加动画
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
            }
        });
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
        // Only the first title is dynamic. The other two are fixed and must stay in the same order
        // as getFragmentTabList.
        titles = new String[]{"可回拨" + canBackCount, "回拨记录", "接收记录"};
        return titles;
    }

    @Override
    protected List<Fragment> getFragmentTabList() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // Each fragment is created with its own key string. The list order fixes the tab order.
        DevCanBackFragment devCanBackFragment = DevCanBackFragment.newInstance("KEY_DEV_BACK_SN");
        DevBackRecordFragment devBackRecordFragment = DevBackRecordFragment.newInstance("KEY_DEV_BACK_RECORD");
        DevBackReceiveFragment devBackReceiveFragment = DevBackReceiveFragment.newInstance("KEY_DEV_BACK_RECEIVE");
        fragmentList.add(devCanBackFragment);
        fragmentList.add(devBackRecordFragment);
        fragmentList.add(devBackReceiveFragment);
        return fragmentList;
    }


    /**
     * 接收刷新通知
     */
    @Subscribe
    public void setReqEvent(ReqEvent event) {
        // Only "reqEventDevCanBackNumber" changes the count, read from "strDevCanBackNumber". For
        // example, "(3)" gives "可回拨(3)". Any other event just rebuilds the same titles.
        if (TextUtils.equals(event.getEvent(), "reqEventDevCanBackNumber")) {
            canBackCount = event.getDataMap().get("strDevCanBackNumber");
        }
        titles = new String[]{"可回拨" + canBackCount, "回拨记录", "接收记录"};
        // The base class's adapter gets the new titles, then a data-change notice so the tabs
        // redraw.
        mAdapter.setTitles(getTitleArray());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the registration in initListener.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
