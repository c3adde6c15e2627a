package cn.albeza.everyoneagent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.UserSession;

import com.squareup.otto.Bus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server in this JVM with the app pointed at it, an agent
 * logged in as the app does it, and a wait for the app's requests and their callbacks.
 * Seed agents (stubs/server/data.json): 13800000001 the institution, 13800000002-03 leaders
 * under it, 13800000004-06 allies; every password is {@link #PASSWORD}.
 */
public final class AppTestSupport {
    public static final String PASSWORD = "abc123";

    private AppTestSupport() {
    }

    /**
     * A new server with the state of the data file, which the app now talks to. Stop it after
     * the test. Also clears what earlier tests left in static state: ButterKnife blocks clicks in
     * one static flag until the main looper runs, and screens of earlier tests stay subscribed
     * to the one AppBus.
     */
    public static StandInServer startServer() throws IOException {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field handlers = Bus.class.getDeclaredField("handlersByType");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(AppBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StandInServer server = StandInServer.start();
        ApiConfig.setServerUrl(server.url());
        return server;
    }

    /**
     * Logs the agent with this phone in with {@link #PASSWORD}: saves phone and password as
     * LoginAct does (AgentUtils.saveLogin), then ServerApi.login saves the agent as HomeAct's login does.
     */
    public static UserSession login(String phone) {
        AgentUtils.saveLogin(phone, PASSWORD);
        final String[] refused = new String[1];
        ServerApi.getInstance().login(new ServerApi.TypeCallback<String>() {
            @Override
            public void onSuccess(Object tag, String response) {
            }

            @Override
            public void onFailure(Object tag, String msg) {
                refused[0] = msg;
            }
        }, RuntimeEnvironment.getApplication());
        waitForRequests();
        if (refused[0] != null) {
            throw new AssertionError("login of " + phone + " refused: " + refused[0]);
        }
        return UserSession.restore();
    }

    /**
     * Waits until OkHttp has no request running, then runs what the main looper holds (the
     * callbacks), until both are quiet: requests that callbacks start are waited for too.
     * Delayed tasks stay queued; the clock doesn't move.
     */
    public static void waitForRequests() {
        Dispatcher dispatcher = client().dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        do {
            main.idle();
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("requests still running after 15 s");
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            main.idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 || !main.isIdle());
    }

    private static OkHttpClient client() {
        try {
            Field field = OkHttpManagerBuilder2.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
