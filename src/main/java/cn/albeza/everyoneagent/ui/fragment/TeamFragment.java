/*
 * Shows team statistics: a row of date-range tabs, a grid of four menu entries, and text views
 * filled from a team data request. Tab selection, onResume, pull-to-refresh and a successful login
 * all lead to requestTeamData. requestTeamData reads the shared beginDate, endDate, beginDateAll
 * and endDateAll fields and writes the reply into the bound views. beginDate and endDate are set
 * by the tabs, while the *All pair comes from a ReqEvent on the app bus and is cleared on every
 * pause. initView registers with the bus, builds the tabs and menu, and sets today as the default
 * range.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import cn.albeza.everyoneagent.adapter.ShopGridAdapter;
import cn.albeza.everyoneagent.model.ShopItem;
import cn.albeza.everyoneagent.bean.TeamInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.ExpandAct;
import cn.albeza.everyoneagent.ui.activity.MyAllysAct;
import cn.albeza.everyoneagent.ui.activity.MyMerchantAct;
import cn.albeza.everyoneagent.ui.activity.TeamMerTimeScreenAct;
import cn.albeza.everyoneagent.view.ScrollGridView;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.MoneyUtils;
import com.ralmemex.android.util.PreferenceUtils;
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

public class TeamFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.sgv_me_shop)
    ScrollGridView sgvMeShop;
    @BindView(R.id.ll_me_three)
    LinearLayout llMeThree;
    @BindView(R.id.team_zy_xzs_tv)
    TextView teamZyXzsTv;
    @BindView(R.id.team_zy_syjyl_tv)
    TextView teamZySyjylTv;
    @BindView(R.id.team_zy_xzmy_tv)
    TextView teamZyXzmyTv;
    @BindView(R.id.team_my_xzs_tv)
    TextView teamMyXzsTv;
    @BindView(R.id.team_my_syjyl_tv)
    TextView teamMySyjylTv;
    @BindView(R.id.team_my_xzmy_tv)
    TextView teamMyXzmyTv;
    @BindView(R.id.team_zjl_time_select)
    RelativeLayout teamMyzjlIv;
    @BindView(R.id.team_zl_zyshs_tv)
    TextView teamZlZyshsTv;
    @BindView(R.id.team_zl_shjyl_tv)
    TextView teamZlShjylTv;
    @BindView(R.id.team_zl_myfzshs_tv)
    TextView teamZlMyfzshsTv;
    @BindView(R.id.team_zl_myshzjyl_tv)
    TextView teamZlMyshzjylTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.team_zl_myshjhs_iv)
    ImageView teamZlMyshijhsIv;
    @BindView(R.id.team_zl_myshjhs_tv)
    TextView teamZlMyshijhsTv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Feeds sgvMeShop; built once in initView from menuItems.
     */
    private ShopGridAdapter shopAdapter;
    /**
     * The four grid entries in display order; onItemClick matches them again by their display
     * name.
     */
    private List<ShopItem> menuItems;
    /**
     * Holds the entry from the most recent grid click; only onItemClick reads it.
     */
    private ShopItem selectedItem;
    /**
     * Shared by showScreenDialog and showMerchantTimeDialog; each call replaces it with a freshly
     * built dialog, and the confirm button dismisses whichever one the field holds.
     */
    private Dialog screenDialog;
    /**
     * Rebuilt on every dialog call, so it holds no settings from one dialog to the next.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Starts empty so the field is never null; replaced in initView by the R.array.protif_time
     * entries, one tab each.
     */
    private String[] timeOptions = new String[0];
    /**
     * Reused for every team request; requestTeamData clears it first so no key from an earlier
     * call survives.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Built lazily on the first showCertificationDialog call and then reused, so its button
     * handlers are created only once.
     */
    private CustomDialog confirmDialog;
    /**
     * Day strings in yyyy-MM-dd form, with no time part; requestTeamData pads them into a full-day
     * range.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Empty unless a "reqEventTeamMerTime" event has filled them since the last pause; they are
     * sent to the server exactly as received.
     */
    private String beginDateAll = "";
    private String endDateAll = "";

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_team;
    }

    @Override
    public void onPageSelected(int msgWhat) {

    }

    @Override
    public void initView() {
        // Needed for setReqEvent to get events; onDestroy unregisters, so the two calls stay
        // paired over the fragment's life.
        AppBus.getInstance().register(this);
        timeOptions = getResources().getStringArray(R.array.protif_time);
        titleBar.setShowRight(View.VISIBLE);
        titleBar.setRightResource(R.drawable.explain);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // One tab per array entry; the listener below maps positions 0 to 3 to ranges, and any
        // further tab falls back to today.
        for (int i = 0; i < timeOptions.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(timeOptions[i]));
        }
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // Tabs get 70% of the screen width; on a 1080 px wide screen that is (int)(1080 * 0.7) =
        // 756 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        tabLayout.setLayoutParams(layoutParams);
        AgentUtils.adjustTabLayout(tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 and any position past 3 use today for both ends. Positions 1 to 3
                // pass the second arguments 1, 7 and 30 to DateUtils.getDateByOffset for the
                // start, and 1 for the end.
                if (tab.getPosition() == 0) {
                    beginDate = DateUtils.formatNow("yyyy-MM-dd");
                    endDate = DateUtils.formatNow("yyyy-MM-dd");
                } else if (1 == tab.getPosition()) {
                    beginDate = DateUtils.getDateByOffset(1, 1);
                    endDate = DateUtils.getDateByOffset(1, 1);
                } else if (2 == tab.getPosition()) {
                    beginDate = DateUtils.getDateByOffset(1, 7);
                    endDate = DateUtils.getDateByOffset(1, 1);
                } else if (3 == tab.getPosition()) {
                    beginDate = DateUtils.getDateByOffset(1, 30);
                    endDate = DateUtils.getDateByOffset(1, 1);
                }else{
                    beginDate = DateUtils.formatNow("yyyy-MM-dd");
                    endDate = DateUtils.formatNow("yyyy-MM-dd");
                }
                // Every new selection reloads at once with the range just chosen; reselecting the
                // current tab does nothing.
                requestTeamData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 初始化商铺菜单管理列表
        menuItems = new ArrayList<>();
        menuItems.add(new ShopItem(getString(R.string.fragment_me_wdsh), R.drawable.team_my_business_selector));
        menuItems.add(new ShopItem(getString(R.string.fragment_me_wdmy), R.drawable.team_my_allies_selector));
        menuItems.add(new ShopItem(getString(R.string.fragment_me_tzsh), R.drawable.team_expand_merchants_selector));
        menuItems.add(new ShopItem(getString(R.string.fragment_me_yqmy), R.drawable.team_inviting_allies_selector));

        shopAdapter = new ShopGridAdapter(getContext());
        shopAdapter.setList(menuItems);
        sgvMeShop.setAdapter(shopAdapter);
        // A transparent selector so grid cells show no built-in highlight; the item drawables
        // carry their own selector states.
        sgvMeShop.setSelector(new ColorDrawable(0));
        sgvMeShop.setOnItemClickListener(this);
        // Today as the default, matching tab 0, so the first load before any tab event asks for
        // today's figures.
        beginDate = DateUtils.formatNow("yyyy-MM-dd");
        endDate = DateUtils.formatNow("yyyy-MM-dd");

        //初始化刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // Only pull-down refresh is active; the load-more callback below stays in place but is not
        // reached while this is false.
        refreshLayout.setEnableLoadMore(false);
        // onRefresh reloads through checkLoginThenLoad; onLoadMore only passes 1000 to finishLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                checkLoginThenLoad();
                // The spinner closes after a fixed 1000 ms delay, whether or not the request
                // started above has answered by then.
                refreshlayout.finishRefresh(1000);
            }
        });

    }

    @Override
    public void initListener() {
        // The title bar's right icon, set in initView, opens the explanation dialog.
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                showScreenDialog();
            }
        });
    }

    /**
     * Both ids are wired by TeamFragment_ViewBinding, which sends each click here through a
     * debouncing listener.
     */
    @OnClick({R.id.team_zjl_time_select, R.id.team_zl_myshjhs_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.team_zjl_time_select:
                // Passes the bundle field as it stands, holding whatever an earlier navigation in
                // this fragment put into it.
                goActivity(TeamMerTimeScreenAct.class, bundle);
                // Must follow the start call so the new screen slides in from the bottom instead
                // of using the default transition.
                mContext.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                break;
            case R.id.team_zl_myshjhs_iv:
                showMerchantTimeDialog();
                break;
        }
    }

    @Subscribe
    public void setReqEvent(ReqEvent reqEvent) {
        if (TextUtils.equals(reqEvent.getEvent(), "reqEventTeamMerTime")) {// 我的团队-商户入网时间筛选
            beginDateAll = reqEvent.getDataMap().get("startTime");
            endDateAll = reqEvent.getDataMap().get("endTime");
        }
    }

    /**
     * 商户管理菜单点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is taken from the adapter by position, so its name comes from the same strings
        // that built menuItems.
        selectedItem = (ShopItem) parent.getAdapter().getItem(position);
        switch (selectedItem.getName()) {
            case "我的商户":// 我的商户
                bundle = new Bundle();
                // Each branch creates a new Bundle before filling it, so keys from an earlier
                // navigation are not carried along.
                bundle.putString("inputType", "0");
                goActivity(MyMerchantAct.class, bundle);
                break;
            case "我的盟友":// 我的团队-我的盟友
                goActivity(MyAllysAct.class);
                break;
            case "拓展商户":// 拓展商户
                // Both the expand and invite branches open ExpandAct, which tells them apart only
                // by the "title" extra. Both need a non-empty address in UserSession; otherwise
                // the certification dialog is shown and no screen opens.
                if (!TextUtils.isEmpty(UserSession.getInstance().getAddress())) {
                    bundle = new Bundle();
                    bundle.putString("title", "拓展商户");
                    goActivity(ExpandAct.class, bundle);
                } else {
                    showCertificationDialog();
                }
                break;
            case "邀请盟友":// 邀请盟友
                if (!TextUtils.isEmpty(UserSession.getInstance().getAddress())) {
                    bundle = new Bundle();
                    bundle.putString("title", "邀请盟友");
                    goActivity(ExpandAct.class, bundle);
                } else {
                    showCertificationDialog();
                }
                break;
        }
    }

    /**
     * 获取团队数据
     */
    private void requestTeamData() {
        // With no restorable session the method returns before sending anything, so the views keep
        // what they showed.
        if (UserSession.restore() == null) {
            return;
        }
        requestParams.clear();
        // restore() is called a second time here; the null check above only guards this read.
        requestParams.put("userCode", UserSession.restore().getUserCode());
        // For the default range this sends "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd 23:59:59" of the
        // same day, which together cover the whole day.
        requestParams.put("beginDate", beginDate + " 00:00:00");
        requestParams.put("endDate", endDate + " 23:59:59");
        // Sent even when empty, so the server always receives both keys.
        requestParams.put("beginDateAll", beginDateAll);
        requestParams.put("endDateAll", endDateAll);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.teamDatasUrl)
                .setTag(ApiConfig.teamDatasType)
                .setParams(requestParams)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<TeamInfo.DataBean>() {

                    @Override
                    public void onSucceed(Object tag, TeamInfo.DataBean response) {
                        // A null body leaves the previous figures on screen. Counts get a unit
                        // suffix appended, and amounts go through MoneyUtils.format.
                        if (response != null) {
                            TeamInfo.DataBean.ZyDataBean zyData = response.getZyData();
                            teamZySyjylTv.setText(MoneyUtils.format(zyData.getSumTrans()));
                            teamZyXzmyTv.setText(zyData.getNewUsers() + "名");
                            teamZyXzsTv.setText(zyData.getNewMers() + "家");

                            TeamInfo.DataBean.AllyDataBean allyData = response.getAllyData();
                            teamMySyjylTv.setText(MoneyUtils.format(allyData.getSumTrans()));
                            teamMyXzmyTv.setText(allyData.getNewUsers() + "名");
                            teamMyXzsTv.setText(allyData.getNewMers() + "家");

                            TeamInfo.DataBean.TeamData teamData = response.getTeamData();
                            teamZlZyshsTv.setText(teamData.getZyAllMers());
                            teamZlShjylTv.setText(MoneyUtils.format(teamData.getZyAllTrans()));
                            teamZlMyfzshsTv.setText(teamData.getAllyAllMers());
                            teamZlMyshzjylTv.setText(MoneyUtils.format(teamData.getAllyAllTrans()));
                            teamZlMyshijhsTv.setText(teamData.getAllActMersNum());
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msgError) {
                        // Only a toast is shown, and the text views keep their earlier values.
                        showToast(msgError);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        // The builder uses this class to parse the reply, which is why onSucceed
                        // receives a TeamInfo.DataBean.
                        return TeamInfo.DataBean.class;
                    }
                })
                .build().start();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Brings page visibility into the lifecycle. Becoming visible while already resumed calls
        // onResume and reloads, and being hidden calls onPause and clears the *All range. Becoming
        // visible before being resumed does nothing here, and the normal onResume later does the
        // load.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads, so data is fetched again on every return to this screen.
        requestTeamData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The merchant time filter lasts only until the next pause; the load that follows without
        // a new event sends empty values.
        beginDateAll = "";
        endDateAll = "";
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * Only the pull-to-refresh handler calls this; the other paths call requestTeamData directly
     * and skip the login attempt.
     */
    private void checkLoginThenLoad() {
        // Logs in only when the user has not signed out and no session can be restored. That
        // branch loads the data once login succeeds; its callbacks also print.
        if (!PreferenceUtils.getBoolean("sign_out") && UserSession.restore() == null) {
            ServerApi.getInstance().login(new ServerApi.TypeCallback<String>() {
                @Override
                public void onSuccess(Object tag, String msg) {
                    System.out.print("团队登录回调成功");
                    requestTeamData();
                }

                @Override
                public void onFailure(Object tag, String msg) {
                    System.out.print("团队登录回调失败");
                }
            },mContext);
        } else {
            requestTeamData();
        }
    }

    /**
     * 展示去认证的对话框
     */
    private void showCertificationDialog() {

        // The chain ending in show() displays the dialog on first creation. The isShowing check
        // below then keeps that first call from showing it twice, and later calls only show it
        // again if it is hidden.
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog(mContext);
            confirmDialog.setTitleText(getString(R.string.dialog_title)).setTitleGravity(Gravity.CENTER);
            confirmDialog.setMessage(getString(R.string.change_card_certification));
            confirmDialog
                    .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton(getString(R.string.dialog_renzheng),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The certification path reaches BangCardAct with bangCardType
                                    // "1".
                                    bundle = new Bundle();
                                    bundle.putString("bangCardType", "1");
                                    goActivity(BangCardAct.class, bundle);
                                }
                            }).show();
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }


    private void showScreenDialog() {
        dialogBuilder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent; the window size is then set by hand below rather than from
        // the layout.
        View dialogView = (View) LayoutInflater.from(mContext).inflate(R.layout.fragment_team_dialog, null);
        Button btn_screen_confirm = dialogView.findViewById(R.id.btn_screen_confirm);
        dialogBuilder.setView(dialogView);
        screenDialog = dialogBuilder.create();
        // The view is also put straight into the window as its content, besides being given to the
        // builder.
        screenDialog.getWindow().setContentView(dialogView);
        screenDialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        Window dialogWindow = screenDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // 80% of screen width by 50% of height; on a 1080 x 1920 px display that gives 864 x 960
        // px.
        lp.width = (int) (screenWidth * 0.8);
        lp.height = (int) (screenHeight * 0.5);
        dialogWindow.setAttributes(lp);
        // Back and outside taps do not close it, so the confirm button is the only way out.
        screenDialog.setCancelable(false);
        btn_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenDialog.dismiss();
            }
        });
        screenDialog.show();
    }
    /**
     * Built like showScreenDialog from fragment_team_mer_dialog. Its height is 40% of the screen,
     * so on a 1080 x 1920 px display it is 864 x 768 px.
     */
    private void showMerchantTimeDialog() {
        dialogBuilder = new AlertDialog.Builder(mContext);
        View dialogView = (View) LayoutInflater.from(mContext).inflate(R.layout.fragment_team_mer_dialog, null);
        Button btn_screen_confirm = dialogView.findViewById(R.id.btn_screen_confirm);
        dialogBuilder.setView(dialogView);
        screenDialog = dialogBuilder.create();
        screenDialog.getWindow().setContentView(dialogView);
        screenDialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        Window dialogWindow = screenDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (screenWidth * 0.8);
        lp.height = (int) (screenHeight * 0.4);
        dialogWindow.setAttributes(lp);
        // As with the other dialog, only the confirm button dismisses it.
        screenDialog.setCancelable(false);
        btn_screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenDialog.dismiss();
            }
        });
        screenDialog.show();
    }
}
