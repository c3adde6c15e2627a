/*
 * Runs process-wide setup once in onCreate: logging, the chat library, push, display metrics and
 * Fresco. A ConnectionMonitor is registered with the application, and three listeners copy the
 * network type and two connection flags into fields. appState and isForeground are static so other
 * code can read them. appState is first read from NetworkUtils, then kept current through
 * setState.
 */
package cn.albeza.everyoneagent.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import chat.icloudsoft.userwebchatlib.utils.AppUtil;

import cn.albeza.everyoneagent.receiver.ConnectionMonitor;
import cn.jpush.android.api.JPushInterface;

import com.ralmemex.android.ui.GApplication;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.NetworkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.renvozo.adlibrary.utils.DisplayUtil;

public class MyApplication extends GApplication {

    private boolean isInBackground = false;

    public static String userToken = "";
    public static String imSocketUrl = "ws://u.im-cc.com:17998/httpif";
    public static String apiBaseUrl = "http://u.im-cc.com:18400/";
    public static String downloadBaseUrl = "http://u.im-cc.com:18400/download/";

    public static int appState = 0;
    public static boolean isForeground = false;

    private ConnectionMonitor receiverManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // 日志系统初始化
        instance = this;
        LogUtils.init(isDebugMode());
        AppUtil.init(getApplicationContext(), imSocketUrl, downloadBaseUrl, apiBaseUrl);
        // receiverManager must exist before the add*Listener calls below, because each of those
        // calls goes straight into it.
        receiverManager = new ConnectionMonitor();// 网络监听
        receiverManager.register(instance);
        // The listener fields are set when the object is constructed, before onCreate runs, so
        // they are already non-null here even though they are declared further down.
        addStateListener(stateListener);
        addForegroundListener(foregroundListener);
        addBackgroundListener(backgroundListener);
        appState = NetworkUtils.getNetworkType(instance);
        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 初始化广告
        initDisplayMetrics();
        // ---fresco初始化
        Fresco.initialize(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes in secondary dex files can be loaded by the time
        // setup starts.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 网络监听
     */
    private ConnectionMonitor.NetworkTypeListener stateListener = new ConnectionMonitor.NetworkTypeListener() {
        @Override
        public void onChanged(int connectionTypeId) {
            setState(connectionTypeId);
        }
    };

    /**
     * Go by the types here: this listener stores the headset-connected flag in isInBackground, and
     * backgroundListener below stores the Bluetooth-connected flag in the static isForeground.
     */
    private ConnectionMonitor.HeadsetListener foregroundListener = new ConnectionMonitor.HeadsetListener() {
        @Override
        public void onChanged(boolean isHeadsetConnected) {
            isInBackground = isHeadsetConnected;
        }
    };

    private ConnectionMonitor.BluetoothListener backgroundListener = new ConnectionMonitor.BluetoothListener() {
        @Override
        public void onChanged(boolean isBluetoothConnected) {
            isForeground = isBluetoothConnected;
        }
    };

    public void addStateListener(ConnectionMonitor.NetworkTypeListener listener) {
        receiverManager.addNetworkTypeListener(listener);
    }

    public void addForegroundListener(ConnectionMonitor.HeadsetListener listener) {
        receiverManager.addHeadsetListener(listener);
    }

    public void addBackgroundListener(ConnectionMonitor.BluetoothListener listener) {
        receiverManager.addBluetoothListener(listener);
    }

    public void setState(int appState) {
        // Writes the static field, so the network-type listener's value is what every reader of
        // MyApplication.appState sees.
        this.appState = appState;
    }

    /**
     * 初始化广告轮播图带下
     */
    private void initDisplayMetrics() {
        // Copies the screen density and pixel sizes into static DisplayUtil fields and converts
        // the width and height to dip, so code that reads those fields depends on onCreate having
        // run this.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(),
                dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(),
                dm.heightPixels);
    }
}
