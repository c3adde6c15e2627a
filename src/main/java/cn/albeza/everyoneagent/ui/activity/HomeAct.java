/*
 * Hosts the four-tab main screen on AbstractCommonTabLayout, supplying the titles, icons,
 * fragments and tab and pager view ids that the base class asks for. The overridden setContentView
 * hook does the setup: it registers the activity with ActivityUtils and the Otto AppBus, and
 * registers a local receiver for the WeChat bind action. onDestroy undoes both registrations. Bus
 * events either switch the selected tab or start a merchant info request, and a successful request
 * is announced back on the bus as a "myBalance" event. A back press opens an exit confirmation
 * instead of closing the screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.AbstractCommonTabLayout;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.EventData;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.MerInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppUpdater;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.ui.fragment.HomePageFragment;
import cn.albeza.everyoneagent.ui.fragment.InComeFragment;
import cn.albeza.everyoneagent.ui.fragment.MePageFragment;
import cn.albeza.everyoneagent.ui.fragment.TeamFragment;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.StatusBarTintManager;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class HomeAct extends AbstractCommonTabLayout {

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Entry i of titles, of both icon arrays and of the fragment list describes the same tab, so
     * all four must keep the same length and order.
     */
    private String[] titles = {"首页", "团队", "收入", "我的"};
    private int[] iconUnselectIds = {R.mipmap.homepage_nor, R.mipmap.agency_nor, R.mipmap.poster_nor, R.mipmap.user_nor};
    private int[] iconSelectIds = {R.mipmap.homepage_sel, R.mipmap.agency_sel, R.mipmap.poster_sel, R.mipmap.user_sel};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the text from the last successful WeChat bind broadcast and stays empty until one
     * arrives.
     */
    private String wechatText = "";
    /**
     * Created on the first back press and reused after that.
     */
    private CustomDialog exitDialog;

    @Override
    protected void setContentView() {
        // Clears the sign_out flag, which LoginAct's test-environment switch sets to true. It then
        // checks for a pending update, builds the window and fetches notices, in that order.
        PreferenceUtils.putBoolean("sign_out", false);
        handleDownFlag();
        initWindow();
        requestNotices();
    }

    /**
     * Shows the update dialog when the downFlag preference is non-empty and not "0", and returns
     * whether it did. For example, "1" shows the dialog, while "" or "0" does not.
     */
    private boolean handleDownFlag() {
        if (!TextUtils.isEmpty(PreferenceUtils.getString("downFlag")) && !"0".equals(PreferenceUtils.getString("downFlag"))) {
            AppUpdater.showUpdateDialog(mContext);
            return true;
        }
        return false;
    }

    private void initWindow() {
        ActivityUtils.addActivity(this);
        // This registration lets the @Subscribe methods below receive events. It is undone in
        // onDestroy, together with the receiver registered below.
        AppBus.getInstance().register(this);

        setContentView(R.layout.activity_main);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albeza.everyoneagent.wechatbind");
        localBroadcastManager.registerReceiver(wechatReceiver, filter);

        // 沉浸式状态栏，设置顶部状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            setTranslucentStatus(true);
        }
        StatusBarTintManager mTintManager = new StatusBarTintManager(this);
        // 状态栏着色
        mTintManager.setStatusBarTintEnabled(true);
        // 设置状态栏颜色
        mTintManager.setStatusBarTintResource(R.color.white);
        Window window = getWindow();
        Class clazz = window.getClass();
        try {
            int tranceFlag = 0;
            int darkModeFlag = 0;
            // MIUI-only dark status bar text, reached by reflection. Where the class, field or
            // method is absent, the lookup throws and the empty catch leaves the status bar as
            // configured above.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // 状态栏黑色字体（MIUI）
            tranceFlag = darkModeFlag;
            extraFlagField.invoke(getWindow(), tranceFlag, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * Changes only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags alone. When
     * on, it ORs the bit in; when off, it ANDs with the bit's complement. The attributes are then
     * applied again.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Receives EventData posted on AppBus and selects the tab at its page index.
     */
    @Subscribe
    public void setSelectEvent(EventData eventData) {
        setSelectDefaultIndex(eventData.getPageIndex());
    }

    /**
     * Only the "reqMerInfo" event starts a request. Any other event name is ignored here,
     * including the "myBalance" event that requestMerInfo posts.
     */
    @Subscribe
    public void setReqEvent(ReqEvent reqEvent) {
        if (TextUtils.equals(reqEvent.getEvent(), "reqMerInfo")) {
            requestMerInfo();
        }
    }

    @Override
    protected void getSelectIndex() {
        // Fetches notices again before the base class handles the selection.
        requestNotices();
        super.getSelectIndex();
    }

    @Override
    protected String[] getTitles() {
        return titles;
    }

    @Override
    protected int[] getIconSelectIds() {
        return iconSelectIds;
    }

    @Override
    protected int[] getIconUnselectIds() {
        return iconUnselectIds;
    }

    /**
     * Appends the four fragments in the same order as titles and returns the list this activity
     * holds.
     */
    @Override
    protected ArrayList<Fragment> getFragmentList() {
        fragments.add(HomePageFragment.newInstance());
        fragments.add(TeamFragment.newInstance());
        fragments.add(InComeFragment.newInstance());
        fragments.add(MePageFragment.newInstance());
        return fragments;
    }

    @Override
    protected int getCommonTabLayout() {
        return R.id.tl_2;
    }

    @Override
    protected int getCommonViewPager() {
        return R.id.vp_2;
    }

    /**
     * A back key-down always opens the exit dialog and returns true, so the event is consumed and
     * the activity stays. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键弹出退出确认框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // The first call builds the dialog and shows it through the chained show(). The isShowing
        // check below then skips a second show, and later calls reuse the same dialog.
        if (exitDialog == null) {
            exitDialog = new CustomDialog(mContext);
            exitDialog.setTitleText(getString(R.string.dialog_title)).setGravity(Gravity.CENTER);
            exitDialog.setMessage("您确定要退出吗？");
            // The cancel listener does nothing itself.
            exitDialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes every activity tracked by ActivityUtils, then ends the process.
                    ActivityUtils.finishAllActivity();
                    System.exit(0);
                }
            }).show();
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.albeza.everyoneagent.wechatbind".equals(intent.getAction())) {
                // A missing "tag" extra reads as -1. The tag is compared with a string resource id
                // used as a result code, so any other value, -1 included, counts as cancelled and
                // shows the toast.
                int action = intent.getIntExtra("tag", -1);
                if (R.string.errcode_success == action) {
                    wechatText = intent.getStringExtra("text");
                    LogUtils.d("微信授权返回》》》》》》》》》》》》》》》》》》》》》》》》》》》》》");
                } else {
                    Toast.makeText(mContext, getString(R.string.wechat_cancel), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the receiver and the bus subscriber so they stop firing once this activity is
        // destroyed.
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(wechatReceiver);
        AppBus.getInstance().unregister(this);
    }

    /**
     * Asks for merchant info with balance, parent merchant and unread notifications requested. On
     * success it hides the wait dialog and posts a "myBalance" ReqEvent on AppBus for subscribers.
     * On failure it shows the server message as a toast.
     */
    private void requestMerInfo() {
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("apiTag", ApiConfig.myInfoTag);
        params.put("queryBalance", "Y");
        params.put("parentMer", "Y");
        params.put("queryForUnreadNotifications", "Y");

        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.purchaseOrderListUrl)
                .setTag(ApiConfig.cardsType)
                .setParams(params)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<MerInfo.DataBean>() {
                    @Override
                    public void onSucceed(Object tag, MerInfo.DataBean data) {
                        hideWaitDialog();
                        ReqEvent req = new ReqEvent();
                        req.setEvent("myBalance");
                        AppBus.getInstance().post(req);
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        Toast.makeText(HomeAct.this, msg, Toast.LENGTH_SHORT).show();
                        hideWaitDialog();
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return MerInfo.DataBean.class;
                    }
                }).build().start();
    }

    /**
     * Calls ServerApi's login with callbacks that do nothing, so neither result changes this
     * screen.
     */
    private void requestNotices() {
        ServerApi.getInstance().login(new ServerApi.TypeCallback<String>() {
            @Override
            public void onSuccess(Object tag, String message) {
            }

            @Override
            public void onFailure(Object tag, String msg) {
            }
        }, mContext);
    }
}
