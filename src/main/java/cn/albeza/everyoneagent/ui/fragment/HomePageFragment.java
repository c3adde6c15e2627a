/*
 * Builds the agent home screen: a paged grid of eight fixed menu entries with badge counts, a
 * banner strip, today's team statistics, a chat button, a once-per-day ad popup and a one-time
 * guide overlay. initView, onStart, onResume and pull-to-refresh each start several
 * OkHttpManagerBuilder2 requests, and their callbacks write into shared fields (banners,
 * deviceAcceptCount, sendBackDeviceCount, noticeCount). Each callback that changes a count calls
 * refreshMenu, which rebuilds orderInfoList in place, so every page's MainMenuAdapter sees the new
 * badges. DynamicSoreView calls back into onItemsClick for each page it creates; that is where
 * gridView and menuAdapter are set. All request builders reuse the single map field, so each one
 * clears and refills it just before starting.
 */
package cn.albeza.everyoneagent.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.icloudsoft.userwebchatlib.ui.activity.SessionDetailsActivity;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.SaleAdvAdapter;
import cn.albeza.everyoneagent.adapter.MainMenuAdapter;
import cn.albeza.everyoneagent.bean.BannerInfo;
import cn.albeza.everyoneagent.bean.NotifiInfo;
import cn.albeza.everyoneagent.bean.OrderInfoS;
import cn.albeza.everyoneagent.bean.TeamInfo;
import cn.albeza.everyoneagent.callback.ItemActionListener;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.DateUtils;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.DevApplyOrderAct;
import cn.albeza.everyoneagent.ui.activity.DevPurchaseAct;
import cn.albeza.everyoneagent.ui.activity.DevicesManageAct;
import cn.albeza.everyoneagent.ui.activity.ExpandAct;
import cn.albeza.everyoneagent.ui.activity.MyAllysAct;
import cn.albeza.everyoneagent.ui.activity.MyMerchantAct;
import cn.albeza.everyoneagent.ui.activity.NotifiCenterAct;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;
import cn.albeza.everyoneagent.view.CustomDisplayView;
import cn.albeza.everyoneagent.view.CustomFontTextView;
import cn.albeza.everyoneagent.view.DynamicSoreView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.BaseFragment;
import com.ralmemex.android.view.HomeTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.renvozo.adlibrary.AdWxShareManager;
import com.renvozo.adlibrary.bean.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ItemActionListener for dynamicSoreView: onItemsClick wires a grid per page,
 * onItemClick marks the selected page, and onPageSelected does nothing.
 */
public class HomePageFragment extends BaseFragment implements ItemActionListener {

    /**
     * Page index of the grid last tapped. onItemClick uses it to mark the matching page.
     */
    private int selectedIndex = 0;
    private int clickedPosition = 0;


    private boolean needsRefresh = true;

    @BindView(R.id.dynamicSoreView)
    DynamicSoreView dynamicSoreView;
    @BindView(R.id.ll_banner)
    LinearLayout homeShopLlBanner;
    @BindView(R.id.home_shop_rl_banner)
    RelativeLayout homeShopRlBanner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titlebar)
    HomeTitleBar titlebar;
    @BindView(R.id.sllview)
    ScrollView scrollView;
    @BindView(R.id.tv_sum_transl)
    CustomFontTextView tvSumTransl;
    @BindView(R.id.ll_all_mers)
    LinearLayout llAllMers;
    @BindView(R.id.tv_all_mers)
    CustomFontTextView tvAllMers;
    @BindView(R.id.ll_new_mers)
    LinearLayout llNewMers;
    @BindView(R.id.tv_new_mers)
    CustomFontTextView tvNewMers;

    /**
     * Shared request parameters for loadData, loadTeamData, loadNoticeCount and
     * loadDevicePendingCount; each clears it before putting its own keys, so keys from one request
     * do not leak into the next.
     */
    private Map<String, String> map = new HashMap<>();
    private String yesterdayTime = null;
    /**
     * Collects every GridView handed over through onItemsClick; it only grows, one entry per call.
     */
    private List<GridView> list = new ArrayList<>();

    private final Handler handler = new Handler();

    /**
     * Both fields are overwritten on each onItemsClick call, so after several pages they refer to
     * the grid and adapter of the last page wired; showGuideOverlay and refreshMenu use these last
     * ones.
     */
    private GridView gridView;
    private MainMenuAdapter menuAdapter;

    private List<OrderInfoS> orderInfoList = null;
    /**
     * Starts empty so showBanner hides the banner section until a non-empty reply arrives.
     */
    private List<BannerInfo.DataBean> banners = new ArrayList<>();

    private CustomDisplayView adBanner;
    private SaleAdvAdapter adBannerAdapter;

    /**
     * Badge counts that refreshMenu copies onto the device-management, apply-order and message
     * entries; they start at 0, so the first menu build shows no badges.
     */
    private int deviceAcceptCount = 0;
    private int noticeCount = 0;
    private int sendBackDeviceCount = 0;
    private List<AdInfo.DataBean> adInfoList = null;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_home;
    }

    @Override
    public void initView() {
        titlebar.setLayouBackColor(R.color.black_0D0813);
        titlebar.setTitleText("\u8d85\u7ea7\u76df\u4e3b");
        titlebar.setTitleColor(R.color.titlebar_bg_color);
        // A real-name status of "0" hides the second right button (the chat entry); any other
        // value, including null, shows it.
        if ("0".equals(UserSession.getInstance().getRealNameStatus()))
        {
            titlebar.setShowSecondRight(View.GONE);
        }
        else {
            titlebar.setShowSecondRight(View.VISIBLE);

        }
       // Login check and ad loading run before the menu exists; they touch only network and
       // preferences, not orderInfoList.
       checkLoginThenLoad();
       loadData(0);
        // orderInfoList must be non-null before refreshMenu, which adds to it, and it must be
        // filled before setData hands the same list to dynamicSoreView.
        orderInfoList = new ArrayList<>();
        refreshMenu();
        dynamicSoreView.setiDynamicSore(this);
        // dynamicSoreView gets the listener before setData, so the onItemsClick calls made while
        // pages are built reach this fragment.
        dynamicSoreView.setPageLayout(R.layout.viewpager_page).setData(orderInfoList);

        setupRefreshLayout();
        loadTeamData();

        titlebar.setRighSecondBtnOnClickListener(new HomeTitleBar.OnSecondRightClickListener() {
            @Override
            public void onClick(View v) {
                    // The session is restored three times here; its area code, user code and
                    // address build the chat identity.
                    String stopcustServise = UserSession.restore().getAreaCode();
                    String userCode = UserSession.restore().getUserCode();
                    String stopacName = UserSession.restore().getAddress();
                    Intent chatIntent = new Intent(mContext, SessionDetailsActivity.class);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatIntent.putExtra("hostNum", mContext.getString(R.string.app_hostNum));
                    // The customer id joins area code and user code with a hyphen, for example
                    // area code "A" and user code "B" give "A-B".
                    chatIntent.putExtra("custId", stopcustServise + "-" + userCode);
                    // The nickname falls back to the user code when the session address is empty
                    // or null.
                    if (TextUtils.isEmpty(stopacName)){
                        chatIntent.putExtra("imUserNick", userCode);
                    }else {
                        chatIntent.putExtra("imUserNick", stopacName);
                    }
                    mContext.startActivity(chatIntent);
            }
        });

        // This local reads the stored preference and is separate from the devpur field that the
        // guide checkbox toggles.
        boolean devpur = PreferenceUtils.getBoolean("devpur");


        // Only users whose bank status is "1" can see the guide. It then shows unless the stored
        // devpurphone equals the current login phone and the stored devpur flag is true. For
        // example, a new phone number always shows it, and the same phone shows it again only if
        // the box was left unchecked last time.
        if ("1".equals(UserSession.restore().getBankStatus()))
        {
            String phone = PreferenceUtils.getString("login_phone");
            String devpurphone = PreferenceUtils.getString("devpurphone");
            if (!phone.equals(devpurphone))
            {
                showGuideDelayed();
            }else {
                if (phone.equals(devpurphone) && !devpur)
                {
                    showGuideDelayed();
                }
            }
        }
    }

    /**
     * Required by ItemActionListener; page changes trigger no work here.
     */
    @Override
    public void onPageSelected(int postion) {
    }

    /**
     * The overlay reads gridView.getChildAt(2), and gridView is set only in onItemsClick, so the
     * 250 ms post lets the page grids be created before the highlight is taken.
     */
    private void showGuideDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideOverlay();
            }
        }, 250L);
    }


    private boolean isChecked = false;

    /**
     * isChecked and devpur start false and stay equal. A tap from unchecked shows check_sel and
     * sets devpur true; the next tap shows check_nor and sets it false again. The fields are not
     * reset, so a second guide on the same instance starts from the last state.
     */
    private boolean devpur = false;
    // Guide over the third menu item; its checkbox decides whether it is skipped next time
    private void showGuideOverlay() {

        // alwaysShow(true) makes the guide library show this page on every call; whether it
        // appears is decided by the preference checks in initView instead.
        NewbieGuide.with(mContext)
                .setLabel("guide2")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(gridView.getChildAt(2))
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.fragment_home_dialog, R.id.btn_screen_confirm)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                TextView tvContent = view.findViewById(R.id.tv_content);
                                // The message embeds the session bank code between two fixed text
                                // parts.
                                tvContent.setText("\u9996\u6b21\u91c7\u8d2d" + UserSession.restore().getBankCode()
                                        + "\u53f0\u673a\u5177\u540e\uff0c\u60a8\u672c\u4eba\u7684\u4ea4\u6613\u6d41\u6c34\u53ca\u5206\u6da6\u5c06\u81ea\u52a8\u5f52\u5c5e\u81f3\u60a8\u540d\u4e0b\u3002");

                                final TextView tvCheck = view.findViewById(R.id.tv_fra_home_check);
                                tvCheck.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Each tap flips both flags together and swaps the left
                                        // drawable, so the icon always matches the value that
                                        // onRemoved will store.
                                        if (isChecked)
                                        {
                                            isChecked = false;

                                            devpur = false;
                                            setTextDrawable(tvCheck, R.drawable.check_nor);


                                        }else {
                                            isChecked = true;
                                            devpur = true;
                                            setTextDrawable(tvCheck, R.drawable.check_sel);

                                        }

                                    }
                                });

                            }
                        }))

                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Storing the current login phone ties the saved checkbox state to this
                        // user; a different phone at the next check fails the match and sees the
                        // guide again.
                        PreferenceUtils.putString("devpurphone", PreferenceUtils.getString("login_phone"));


                        // Persists the checkbox state only when the guide is removed, so a guide
                        // closed with the box checked is skipped for this phone next time.
                        PreferenceUtils.putBoolean("devpur", devpur);
                    }
                })
                .show();
    }


    /**
     * Shows the ad list through AdWxShareManager. A tapped ad opens WebViewAct with its title and
     * link only when the link is non-empty; otherwise the tap does nothing.
     */
    private void showAdDialog(List<AdInfo.DataBean> lists) {

        AdWxShareManager manager = new AdWxShareManager(mContext, lists);
        manager.setOnImageClickListener(new AdWxShareManager.OnImageClickListener() {
            @Override
            public void onImageClick(View view, AdInfo.DataBean bean) {
                if (!TextUtils.isEmpty(bean.getLink_url())) {
                    Intent intent = new Intent(mContext, WebViewAct.class);
                    bundle = new Bundle();
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("url", bean.getLink_url());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }).showAdDialog(-11);
    }


    /**
     * onStart and onResume both fire these three requests, so a normal start sends each of them
     * twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadNoticeCount();
        loadTeamData();
        loadDevicePendingCount();
    }

    /**
     * Visibility depends only on banners. A new CustomDisplayView is added to homeShopRlBanner on
     * every call with a non-empty list.
     */
    private void showBanner() {
        if (banners.size() > 0) {
            adBannerAdapter = new SaleAdvAdapter(getContext());
            adBannerAdapter.setBanners(banners);
            adBanner = new CustomDisplayView(getContext());
            adBanner.setAdapter(adBannerAdapter);
            homeShopRlBanner.addView(adBanner);
            homeShopLlBanner.setVisibility(View.VISIBLE);
        } else {
            homeShopLlBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the banner list for this user; the type argument is ignored, and the reply is cast
     * to a list of BannerInfo.DataBean in the callback.
     */
    @Override
    protected void loadData(int type) {
        map.clear();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("postion_type", "1");
        map.put("apply_type", "3");
        map.put("oem_no", UserSession.restore().getAccountId());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.bannerUrl)
                .setTag(ApiConfig.commitOrderType)
                .setParams(map)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object listResult) {
                        // The unchecked cast depends on getJavaBeanclass naming
                        // BannerInfo.DataBean, which is how the builder is told what to parse the
                        // reply into.
                        handleBanners(tag, (List<BannerInfo.DataBean>) listResult);
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {

                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return BannerInfo.DataBean.class;
                    }
                })
                .build().start();
    }

    /**
     * A null or empty reply keeps the previous banners, so once a non-empty list has arrived,
     * later empty replies still show it and add another view.
     */
    public void handleBanners(Object tag, List<BannerInfo.DataBean> listResult) {
        if (listResult != null && listResult.size() > 0) {
            banners = listResult;
        }
        showBanner();
    }

    /**
     * Both tiles open MyMerchantAct, and inputType tells it which list to show: "0" for all
     * merchants and "1" for new ones.
     */
    @OnClick({R.id.ll_all_mers, R.id.ll_new_mers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_mers:
                bundle = new Bundle();
                bundle.putString("inputType","0");
                goActivity(MyMerchantAct.class, bundle);
                break;
            case R.id.ll_new_mers:
                bundle = new Bundle();
                bundle.putString("inputType","1");
                goActivity(MyMerchantAct.class, bundle);
                break;
        }
    }

    @Override
    public void initListener() {
        // View.setOnScrollChangeListener exists only from API 23, hence the version guard; the
        // listener itself does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }
    }

    /**
     * Load-more is disabled, so only pull-to-refresh is active; its handler starts every home
     * request again.
     */
    public void setupRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closes the footer after one second; with load-more disabled this path is not
                // expected to run.
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The same set of loads as in initView, onStart and onResume, plus the login
                // check, which can show the daily ad again if the date has changed.
                checkLoginThenLoad();
                loadDevicePendingCount();
                loadTeamData();
                loadNoticeCount();
                loadData(0);
                // The header closes after a fixed second, whether or not the requests have
                // returned.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads run before super.onResume; they only start asynchronous requests, so the order does
     * not change the view state.
     */
    @Override
    public void onResume() {
        loadDevicePendingCount();
        loadTeamData();
        loadNoticeCount();
        loadData(0);
        super.onResume();
    }


    /**
     * Called by dynamicSoreView for each page view it inflates, with index being that page's
     * number. Each call gives the page's grid a new MainMenuAdapter backed by the shared
     * orderInfoList and registers the grid with dynamicSoreView.
     */
    @Override
    public void onItemsClick(View contentView, final int index, List listsData) {
        gridView = contentView.findViewById(R.id.gridView);
        dynamicSoreView.addGridView(gridView);
        menuAdapter = new MainMenuAdapter(mContext);
        menuAdapter.setList(orderInfoList);
        gridView.setAdapter(menuAdapter);
        list.add(gridView);

        // The tap position indexes straight into orderInfoList, and the menu name stored there
        // picks the destination screen.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                needsRefresh = false;

                selectedIndex = index;
                clickedPosition = position;
                OrderInfoS orderInfoBean = orderInfoList.get(position);
                String menuMane = orderInfoBean.getMenuMane();

                // The first two entries need a non-empty session address; without one, the
                // certification dialog appears instead of ExpandAct.
                if ("\u62d3\u5c55\u5546\u6237".equals(menuMane)) {
                    if (!TextUtils.isEmpty(UserSession.getInstance().getAddress()))
                    {
                        bundle = new Bundle();
                        bundle.putString("title", "\u62d3\u5c55\u5546\u6237");
                        goActivity(ExpandAct.class, bundle);
                    }else {
                        showCertificationDialog();
                    }
                }
                else if ("\u9080\u8bf7\u76df\u53cb".equals(menuMane)) {
                    if (!TextUtils.isEmpty(UserSession.getInstance().getAddress()))
                    {
                        bundle = new Bundle();
                        bundle.putString("title", "\u9080\u8bf7\u76df\u53cb");
                        goActivity(ExpandAct.class, bundle);
                    }else {
                        showCertificationDialog();
                    }

                }
                else if ("\u91c7\u8d2d\u673a\u5177".equals(menuMane)) {

                        // The third entry is blocked only when the agent name is "3" and the
                        // address is empty; every other combination opens DevPurchaseAct.
                        if ("3".equals(UserSession.restore().getAgentName()) && TextUtils.isEmpty(UserSession.getInstance().getAddress()))
                        {
                            showCertificationDialog();
                        }else {
                            goActivity(DevPurchaseAct.class);
                        }

                }
                else if ("\u6211\u7684\u76df\u53cb".equals(menuMane)) {
                    goActivity(MyAllysAct.class);
                }
                else if ("\u673a\u5177\u7ba1\u7406".equals(menuMane)) {
                    goActivity(DevicesManageAct.class);
                }
                else if ("\u7533\u8d2d\u8ba2\u5355".equals(menuMane)) {
                    bundle = new Bundle();
                    bundle.putString("intentType", "1");
                    goActivity(DevApplyOrderAct.class, bundle);
                }
                else if ("\u76df\u4e3b\u5b66\u9662".equals(menuMane)) {
                    bundle = new Bundle();
                    bundle.putString("title", "\u76df\u4e3b\u5b66\u9662");
                    // schoolUrl is a format string whose placeholder receives the session city.
                    bundle.putString("url", String.format(ApiConfig.schoolUrl, UserSession.getInstance().getCity()));
                    goActivity(WebViewAct.class, bundle);
                }
                else if ("\u6d88\u606f\u4e2d\u5fc3".equals(menuMane)) {
                    goActivity(NotifiCenterAct.class);
                }
            }
        });

    }
    /**
     * Rebuilds the eight entries in a fixed order and refills the existing list object instead of
     * replacing it, so every adapter and dynamicSoreView that holds this list sees the change. The
     * order matters: the guide highlights child 2, which is orderInfoBean3.
     */
    private void refreshMenu(){
        if (orderInfoList != null){
            orderInfoList.clear();
        }
        OrderInfoS orderInfoBean1 = new OrderInfoS();
        orderInfoBean1.setMenuMane("\u62d3\u5c55\u5546\u6237");
        OrderInfoS orderInfoBean2 = new OrderInfoS();
        orderInfoBean2.setMenuMane("\u9080\u8bf7\u76df\u53cb");
        OrderInfoS orderInfoBean3 = new OrderInfoS();
        orderInfoBean3.setMenuMane("\u91c7\u8d2d\u673a\u5177");
        OrderInfoS orderInfoBean4 = new OrderInfoS();
        orderInfoBean4.setMenuMane("\u6211\u7684\u76df\u53cb");
        OrderInfoS orderInfoBean5 = new OrderInfoS();
        orderInfoBean5.setMenuMane("\u673a\u5177\u7ba1\u7406");
        // Only entries five, six and eight carry badges, taken from the count fields at the moment
        // of the call.
        orderInfoBean5.setNotifi(deviceAcceptCount);
        OrderInfoS orderInfoBean6 = new OrderInfoS();
        orderInfoBean6.setMenuMane("\u7533\u8d2d\u8ba2\u5355");
        orderInfoBean6.setNotifi(sendBackDeviceCount);
        OrderInfoS orderInfoBean7 = new OrderInfoS();
        orderInfoBean7.setMenuMane("\u76df\u4e3b\u5b66\u9662");
        OrderInfoS orderInfoBean8 = new OrderInfoS();
        orderInfoBean8.setMenuMane("\u6d88\u606f\u4e2d\u5fc3");
        orderInfoBean8.setNotifi(noticeCount);

        orderInfoList.add(orderInfoBean1);
        orderInfoList.add(orderInfoBean2);
        orderInfoList.add(orderInfoBean3);
        orderInfoList.add(orderInfoBean4);
        orderInfoList.add(orderInfoBean5);
        orderInfoList.add(orderInfoBean6);
        orderInfoList.add(orderInfoBean7);
        orderInfoList.add(orderInfoBean8);
        // menuAdapter is null until the first onItemsClick, which is why the first build in
        // initView skips it.
        if (menuAdapter != null) {
            menuAdapter.setList(orderInfoList);
        }
    }
    private CustomDialog certificationDialog;

    /**
     * Asks the user to complete bank card certification.
     */
    private void showCertificationDialog() {
        // The dialog is built and shown once, then reused; on later calls the isShowing check
        // below avoids showing it a second time while it is open.
        if (certificationDialog != null) {

        } else {
            certificationDialog = new CustomDialog(mContext);
            certificationDialog.setTitleText(getString(R.string.dialog_title)).setGravity(Gravity.CENTER);
            certificationDialog.setMessage(getString(R.string.change_card_certification));
            certificationDialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setPositiveButton(getString(R.string.dialog_renzheng), new View.OnClickListener() {
                // Confirming opens BangCardAct with bangCardType "1".
                @Override
                public void onClick(View v) {
                    bundle = new Bundle();
                    bundle.putString("bangCardType", "1");
                    goActivity(BangCardAct.class, bundle);
                }
            }).show();
        }

        if (!certificationDialog.isShowing()) {
            certificationDialog.show();
        }
    }

    /**
     * Marks a page view as selected only when its position equals the page index of the last grid
     * tap.
     */
    @Override
    public void onItemClick(View contentView, int position) {
        if (position == selectedIndex) {
            contentView.requestFocusFromTouch();
            contentView.setSelected(true);
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first; with empty bounds the icon would not appear.
     */
    private void setTextDrawable(TextView tvCheck, int resourceId)
    {
        Drawable drawable= mContext.getResources().getDrawable(resourceId);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvCheck.setCompoundDrawables(drawable,null,null,null);
    }
    /**
     * A login runs only when the user has not signed out and no session can be restored. The
     * daily-ad check runs only after that login succeeds, or directly when no login is needed; a
     * failed login just prints and stops.
     */
    private void checkLoginThenLoad() {
        boolean logoutFlag = PreferenceUtils.getBoolean("sign_out");
        if (!logoutFlag && UserSession.restore()==null)
        {
            ServerApi.getInstance().login(new ServerApi.TypeCallback() {
                @Override
                public void onSuccess(Object type, Object result) {
                    handleSuccess(type, (String) result);
                }

                @Override
                public void onFailure(Object type, String msg) {
                    System.out.print("\u9996\u9875\u767b\u5f55\u56de\u8c03\u5931\u8d25");
                }

                public void handleSuccess(Object type, String result) {
                    System.out.print("\u9996\u9875\u767b\u5f55\u56de\u8c03\u6210\u529f");
                        loadDailyAdsIfNeeded();
                }
            }, mContext);

        }
        else {
            loadDailyAdsIfNeeded();
        }
    }

    // The ad popup is requested only once per day
    private void loadDailyAdsIfNeeded(){
        // The date for offset 0 is today; the stored same_day holds the last date ads were
        // requested.
        String today = DateUtils.getDateByOffset(0,0);
        String sameDay = PreferenceUtils.getString("same_day");
        // The new date is saved before loadAds starts, so a failed or empty ad reply still counts
        // as today's attempt.
        if (!sameDay.equals(today)) {
            PreferenceUtils.putString("same_day", today);
            loadAds();
        }
    }
    /**
     * Requests ads with the common parameters plus user code and type "2", using a fresh map
     * rather than the shared field.
     */
    public void loadAds() {

        Map<String, String> requestData = ApiConfig.buildCommonParams();
        requestData.put("userCode", UserSession.restore().getUserCode());
        requestData.put("type", "2");
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.noticesUrl)
                .setParams(requestData)
                .setTag(ApiConfig.handleSaleOrderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleAds(tag, (List<AdInfo.DataBean>) result);
                    }
                    @Override
                    public void onFailure(Object tag, String errMsg) {

                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return AdInfo.DataBean.class;
                    }
                })
                .build().start();
    }

    /**
     * An empty or null ad list shows nothing.
     */
    private void handleAds(Object tag, List<AdInfo.DataBean> result) {
        if (result != null && result.size() > 0){
            showAdDialog(result);
        }
    }
    /**
     * Asks for today's team figures over a whole-day range: for a day D formatted yyyy-MM-dd, the
     * range is "D 00:00:00" to "D 23:59:59".
     */
    private void loadTeamData() {
        map.clear();
        map.put("userCode", UserSession.restore().getUserCode());
        map.put("beginDate", DateUtils.formatNow("yyyy-MM-dd") + " 00:00:00");
        map.put("endDate", DateUtils.formatNow("yyyy-MM-dd")+" 23:59:59");
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.teamDatasUrl)
                .setTag(ApiConfig.myAllysType)
                .setParams(map)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        handleTeamData(tag, (TeamInfo.DataBean) result);
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {

                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return TeamInfo.DataBean.class;
                    }
                })
                .build().start();
    }

    /**
     * Hides the loading indicator even when the reply is null; only a non-null reply updates the
     * totals and the apply-order badge.
     */
    public void handleTeamData(Object tag, TeamInfo.DataBean dataBean) {
        hideLoading();
        if (dataBean != null){
            dataBean.getZyData();
            dataBean.getAllyData();
            TeamInfo.DataBean.TeamData teamData = dataBean.getTeamData();
            tvSumTransl.setText(teamData.getTodayTrans());
            // The delivery order count becomes the badge on the apply-order entry, so refreshMenu
            // must follow for it to show.
            sendBackDeviceCount = dataBean.getDelivOrder();
            refreshMenu();
            tvAllMers.setText(teamData.getAllMersNum());
            tvNewMers.setText(teamData.getTodayMersNum());
        }
    }
    /**
     * Requests the message list; one_user_code carries the session token.
     */
    protected void loadNoticeCount() {
        map.clear();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("one_user_code", UserSession.restore().getToken());
        map.put("oem_no", UserSession.restore().getAccountId());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.messageUrl)
                .setTag(ApiConfig.messageDetailType)
                .setParams(map)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object listResult) {
                        handleNoticeList(tag, (List<NotifiInfo.DataBean>) listResult);
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {

                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return NotifiInfo.DataBean.class;
                    }
                })
                .build().start();
    }
    /**
     * The count is reset and rebuilt only for a non-empty reply; a null or empty reply keeps the
     * previous badge.
     */
    public void handleNoticeList(Object tag,List<NotifiInfo.DataBean> listResult){
        hideLoading();
        if (listResult != null && listResult.size() > 0){
            noticeCount = 0;
            // Notices without an id are counted as unread
            for (int i = 0;i<listResult.size();i++){
                if (TextUtils.isEmpty(listResult.get(i).getNotice_id())){
                    noticeCount++;
                }
            }
            refreshMenu();
        }
    }
    /**
     * Asks how many devices are waiting to be accepted; this request reads the user code from
     * getInstance rather than restore.
     */
    protected void loadDevicePendingCount() {
        map.clear();
        map.put("userCode", UserSession.getInstance().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.snReceiveUrl)
                .setTag(ApiConfig.snAcceptType)
                .setParams(map)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object stringResult) {
                        handleDeviceCount(tag, (String) stringResult);
                    }

                    @Override
                    public void onFailure(Object tag, String errMsg) {

                    }
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build().start();
    }

    /**
     * The reply must be a plain integer string. For example "3" sets the device-management badge
     * to 3, while a non-numeric or null reply makes Integer.valueOf throw NumberFormatException
     * before refreshMenu runs.
     */
    public void handleDeviceCount(Object tag,String string){
        deviceAcceptCount = Integer.valueOf(string);
        refreshMenu();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
