/*
 * Tests HomeAct's behaviour beyond its layout: a background re-login from saved credentials, the
 * order of bus events when the Me tab opens, and an exit confirmation on back. Each test starts a
 * fresh server and clears the user session, so login state comes only from what the test saves or
 * logs in. The event test keeps an Otto listener registered while the activity runs and compares
 * where two event names fall in what it collected.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.UserSession;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * HomeAct: the login again in the background, the balance query the Me tab asks for,
 * The back key asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // With the session cleared, the restored user code in the first test can only come from
        // HomeAct's own login.
        UserSession.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logsInAgainWithTheSavedPhoneAndPasswordOnStartAndTabChange() {
        // Only the phone and password are saved and no session exists, so HomeAct has to log in by
        // itself.
        AgentUtils.saveLogin("13800000004", AppTestSupport.PASSWORD);
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        assertEquals("10000004", UserSession.restore().getUserCode());
        // Logins are counted after startup, so the check below holds however many logins startup
        // made.
        int logins = server.state().table("logins").size();

        // Switching to tab 1 must add exactly one login.
        home.setSelectDefaultIndex(1);
        AppTestSupport.waitForRequests();
        assertEquals(logins + 1, server.state().table("logins").size());
    }

    @Test
    public void theMeTabsBalanceQueryIsAnswered() {
        AppTestSupport.login("13800000004");
        final List<String> events = new ArrayList<>();
        // Otto finds the @Subscribe method by reflection, so it must be public and take the event
        // type as its one parameter.
        Object listener = new Object() {
            @Subscribe
            public void onEvent(ReqEvent event) {
                events.add(event.getEvent());
            }
        };
        AppBus.getInstance().register(listener);
        // The finally block takes the listener off the shared bus even if building the activity
        // fails, so later tests don't collect into this list.
        try {
            HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
            AppTestSupport.waitForRequests();
            home.setSelectDefaultIndex(3);
            AppTestSupport.waitForRequests();
        } finally {
            AppBus.getInstance().unregister(listener);
        }
        // indexOf gives -1 for a missing name, so a missing myBalance fails; the collected list is
        // the failure message.
        assertTrue(events.toString(), events.indexOf("myBalance") > events.indexOf("reqMerInfo"));
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() {
        AppTestSupport.login("13800000004");
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // Calls onKeyDown directly, without going through key dispatch.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ScreenTexts.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您确定要退出吗？"));
        // The dialog only asks; the activity stays open behind it.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aPressAndReleaseOfBackLeavesHomeOpenBehindTheExitDialog() {
        AppTestSupport.login("13800000004");
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // Here the key goes through dispatchKeyEvent as a down and up pair, so the release must
        // neither close the dialog nor finish home.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ScreenTexts.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您确定要退出吗？"));
        assertFalse(home.isFinishing());
    }
}
