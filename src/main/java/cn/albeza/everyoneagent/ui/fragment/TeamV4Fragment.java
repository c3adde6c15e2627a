/*
 * Shows a team screen made of a title bar, a row of tabs and a two-page pager inside a
 * pull-to-refresh container. initView fills the tabs from the R.array.team_v4_protif_time strings,
 * inflates both pages from one layout into TeamLayoutV4Adapter, wires tab taps to pager pages and
 * configures refreshing. initListener opens TeamAllySelectAct from the title bar's right text and
 * moves the tab selection when the pager is swiped. The fragment registers with AppBus in initView
 * and unregisters in onDestroy, receiving ReqEvent posts in between.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.adapter.TeamLayoutV4Adapter;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.ui.activity.TeamAllySelectAct;

import com.ralmemex.android.ui.BaseFragment;
import com.ralmemex.android.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamV4Fragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_teamv4)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.frament_team_v4_1;
    }

    @Override
    public void initView() {
        AppBus.getInstance().register(this);
        titleBar.setShowRight(View.VISIBLE);
        titleBar.setRightTextColor(R.color.anhei);
        titleBar.setRightText("筛选");
        
        timeOptions = getResources().getStringArray(R.array.team_v4_protif_time);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < timeOptions.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(timeOptions[i]));
        }
        //设置tabLayout的宽度
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // Multiplying by 1.0 keeps the full screen width; on a display 1080 px wide the tab row
        // gets 1080 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 1.0);
        tabLayout.setLayoutParams(layoutParams);
        AgentUtils.adjustTabLayout(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 are mapped, matching the two entries in pageViews; a tab
                // at any other position leaves the current page unchanged.
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                } else if (1 == tab.getPosition()) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //refreshLayout配置
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // With load-more switched off, only pull-to-refresh reaches this listener. Each callback
        // just closes its indicator after a 1000 ms delay.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
            }
        });

        //viewPager

        LayoutInflater lf = mContext.getLayoutInflater();
        // Both pages come from layout_team_v4_mer and are inflated with no parent, so their root
        // layout_* attributes are not applied here. The list order fixes which view is page 0 and
        // which is page 1 for the adapter.
        pageOneView = lf.inflate(R.layout.layout_team_v4_mer,null);
        pageTwoView = lf.inflate(R.layout.layout_team_v4_mer,null);
        pageViews = new ArrayList<>();
        pageViews.add(pageOneView);
        pageViews.add(pageTwoView);
        pagerAdapter = new TeamLayoutV4Adapter(mContext,pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initListener() {
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(TeamAllySelectAct.class);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab row in step; the tab's onTabSelected then asks the pager
                // for the page it already shows.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    //这个方法接收event
    @Subscribe
    public void setReqEvent(ReqEvent event) {

        // TextUtils.equals compares by content and treats two nulls as equal, so a null event name
        // does not match this non-null constant.
        if (TextUtils.equals(event.getEvent(), "reqEventTeamMerTime")) {
            return;
        }
    }

    /**
     * When the fragment is shown in a pager, visibility changes call onResume or onPause directly.
     * Becoming visible only counts once the fragment is already resumed; becoming hidden always
     * triggers onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断isVisibleToUser是否可见
        if (isVisibleToUser && this.isResumed()) {
            //相当于Fragment的onResume
            onResume();
        } else if (!isVisibleToUser) {
            //相当于Fragment的onPause
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the register call in initView, so AppBus
        // stops delivering ReqEvent to a destroyed fragment.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    View pageOneView;
    View pageTwoView;
    private List<View> pageViews;
    private TeamLayoutV4Adapter pagerAdapter;
    /**
     * Starts as an empty array so the field is never null before initView loads the tab labels.
     */
    private String[] timeOptions = {};
    private Map<String, String> extras = new HashMap<>();

    public void onNotify(int code) {
    }
}
