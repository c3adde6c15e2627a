/*
 * Hosts an SN call-back screen as a ViewPager of fragment pages under a tab strip, with one page
 * or three depending on whether the session's agent name is "1". initView builds the pages and tab
 * titles, styles the tabs, then asks the server for a count, and a non-zero reply turns on a tab
 * badge. Bus events named "reqEventDevCanBackNumber" replace the count shown in the first tab
 * title, and every received bus event rebuilds the titles. Leaving through the title bar's back
 * button or the first back-key press posts a "reqEventDevMana" event before finishing. Bus
 * registration happens in initListener and is undone in onDestroy.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.fragment.DevBackReceiveFragment;
import cn.albeza.everyoneagent.ui.fragment.DevBackRecordFragment;
import cn.albeza.everyoneagent.ui.fragment.DevCanBackFragment;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.view.TitleBar;
import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesSNBackV3Act extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewpager)
    ViewPager pager;

    //可回拨sn数量
    private String canBackCount="(0)";
    /**
     * Reused by requestCanBackNumber, which clears it before each request so only userCode is
     * sent.
     */
    private Map<String, String> params = new HashMap<>();
    private MyPagerAdapter adapter;

    /**
     * Index of the page last selected, kept by the page-change listener; it stays 0 until a page
     * is selected and is passed to the filter screen as intentType.
     */
    private int currentPage = 0;

    //可回拨sn数量-整形
    private int canBackNumber =0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_sn_back_v3;
    }

    @Override
    public void initView() {
        List<Fragment> fragments = new ArrayList<>();
        String[] titles ;

        // An agent name of "1" gets only the receive-record page, so the adapter has one title and
        // the tab strip is hidden.
        if ("1".equals(UserSession.restore().getAgentName())) {//只有接收记录
            fragments.add(DevBackReceiveFragment.newInstance("KEY_DEV_BACK_RECEIVE"));
            titles = new String[]{"接收记录"};
            adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
            tabs.setVisibility(View.GONE);
            titlebar.setTitleText("SN号回拨接收记录");
        } else {
            tabs.setVisibility(View.VISIBLE);
            fragments.add(DevCanBackFragment.newInstance("KEY_DEV_BACK_SN"));
            fragments.add(DevBackRecordFragment.newInstance("KEY_DEV_BACK_RECORD"));
            fragments.add(DevBackReceiveFragment.newInstance("KEY_DEV_BACK_RECEIVE"));
            // The first title takes canBackCount as it is now, "(0)" at start, giving "可回拨(0)";
            // setReqEvent rebuilds these titles later.
            titles = new String[]{"可回拨" + canBackCount, "回拨记录", "接收记录"};
            adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);

            titlebar.setTitleText("SN号回拨");
        }

        // getCount follows the titles array, so the fragment list must hold at least as many pages
        // as there are titles; the fragments are set before the adapter reaches the pager.
        adapter.setFragments(fragments);
        pager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive at once, so moving between tabs does not
        // destroy a neighbouring page.
        pager.setOffscreenPageLimit(2);//设置加载页面最大数量
        tabs.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the filter button can tell the next screen which page is showing.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The count request runs last, after the tabs exist, because its callback puts a badge on
        // one of them.
        initTabStyle();
        requestCanBackNumber();
    }



    @Override
    public void initListener() {
        // Registered here; onDestroy unregisters from the bus.
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);

        titlebar.setRightText("筛选");
        titlebar.getTv_right().setTextColor(mContext.getResources().getColor(R.color.anhei));
        titlebar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page for agents other than "1", DevManageScreenAct gets intentType
                // as the String "2"; otherwise DevSnBackScreenAct gets the page index as an int,
                // so the two screens read different types under the same key.
                if(!"1".equals(UserSession.restore().getAgentName())  && pager.getCurrentItem()==0){
                    bundle = new Bundle();
                    bundle.putString("intentType","2");
                    goActivity(DevManageScreenAct.class,bundle);
                }else{
                    bundle = new Bundle();
                    bundle.putInt("intentType",currentPage);
                    goActivity(DevSnBackScreenAct.class,bundle);
                }
                // Sets the entry animation for whichever screen was just started.
                overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
            }
        });
        titlebar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                // The title bar's back button goes through the same close path as the back key.
                closeWithDevManaEvent();
            }
        });
    }

    //发送reqEventDevMana事件后关闭页面
    private void closeWithDevManaEvent(){
        // The event is posted before finish, so subscribers get a map with empty startSn, endSn
        // and devType values while this screen is still closing.
        ReqEvent event = new ReqEvent();
        event.setEvent("reqEventDevMana");
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("startSn", "");
        dataMap.put("endSn", "");
        dataMap.put("devType", "");
        event.setDataMap(dataMap);
        AppBus.getInstance().post(event);
        finish();
    }

    /**
     * Runs for every ReqEvent on the bus; events with other names still rebuild the titles, using
     * the unchanged count.
     */
    @Subscribe
    public void setReqEvent(final ReqEvent event) {
        if (TextUtils.equals(event.getEvent(), "reqEventDevCanBackNumber")) {
            // The value is appended as is, so the sender must supply any brackets: "(5)" gives the
            // title "可回拨(5)".
            canBackCount = event.getDataMap().get("strDevCanBackNumber");
        }

        if ("1".equals(UserSession.restore().getAgentName())) {//只有接收记录
            String[] titles = new String[]{"接收记录"};
            // setTitles only swaps the array; tabs.notifyDataSetChanged below redraws the strip
            // with the new text.
            adapter.setTitles(titles);
            tabs.setVisibility(View.GONE);
            titlebar.setTitleText("SN号回拨接收记录");
        } else {
            String[] titles = new String[]{"可回拨" + canBackCount, "回拨记录", "接收记录"};
            adapter.setTitles(titles);
            tabs.setVisibility(View.VISIBLE);

            titlebar.setTitleText("SN号回拨");
        }

        tabs.notifyDataSetChanged();
        // canBackNumber is set only by a non-zero server reply, so before that reply this leaves
        // the badge as it was.
        if (canBackNumber > 0) {
            tabs.setMsgToast(2, true);
        }
    }

    /**
     * dp and sp values are converted with the display metrics; on a density of 2.0 the 2.5dp
     * indicator is 5px and 15sp text is 30px, cast to int.
     */
    private void initTabStyle() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, dm));//指示器高度
        tabs.setIndicatorColorResource(R.color.app_main_color);

        tabs.setIndicatorinFollowerTv(false);
        // The badge on index 2 starts off and is turned on only by a non-zero count.
        tabs.setMsgToast(2, false);//默认不展示消息
        tabs.setMsgToastPager(true);

        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setSelectedTextColorResource(R.color.app_main_color);
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));//底部下划线高度
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true);//标签是否平分铺满
        tabs.setTabsScroll(false);//是否能滚动
    }

    /**
     * The reply is read as a String because getJavaBeanclass returns String.class.
     */
    protected void requestCanBackNumber() {
        params.clear();
        params.put("userCode", UserSession.getInstance().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.snReceiveUrl)
                .setTag(ApiConfig.snAcceptType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleCanBackNumber(tag, (String) result);
                    }

                    private void handleCanBackNumber(Object data, String result) {
                        // Any reply other than "0" is parsed as an int, e.g. "3" gives 3; a
                        // non-numeric reply throws NumberFormatException in Integer.valueOf. The
                        // badge then goes on index 0 when the receive page is the only one, or on
                        // index 2 otherwise.
                        if (!"0".equals(result)) {
                            canBackNumber = Integer.valueOf(result);
                            if ("1".equals(UserSession.restore().getAgentName())) {
                                tabs.setMsgToast(0, true);
                            } else {
                                tabs.setMsgToast(2, true);
                            }
                        }
                    }

                    // On failure nothing changes: canBackNumber stays 0 and no badge is shown.
                    @Override
                    public void onFailure(Object tag, String msg) {
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                }).build().start();
    }

    /**
     * ViewPager的适配器
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        //标题
        private String[] titles;
        //页面
        private List<Fragment> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read by position, so position must be below titles.length.
            return titles[position];
        }

        /**
         * The page count comes from the titles, not the fragments.
         */
        @Override
        public int getCount() {

            return titles.length;
        }

        /**
         * Copies into the adapter's own list and notifies the pager; setTitles below does not
         * notify.
         */
        public void setFragments(List<Fragment> mFragments) {
            fragments.clear();
            fragments.addAll(mFragments);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int arg0) {
            // Hands back the prebuilt fragment at that index rather than creating a new one.
            return fragments.get(arg0);
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, closes through closeWithDevManaEvent;
        // repeated back events and every other key go to the superclass.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    closeWithDevManaEvent();
                } else {
                    consumed = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initListener, so a destroyed screen stops receiving bus
        // events.
        AppBus.getInstance().unregister(this);
    }
}
