/*
 * Tests the sender's list of recall records on DevicesSNBackV3Act. It checks a waiting record with
 * its count and state, opens the dialog of its SNs, and cancels it through a confirmation dialog.
 * On the server the record must then have status "3" and the device's recall lock must be cleared.
 * pageOf, which finds a tab's view by fragment class, is shared with DevBackReceiveFragmentTest.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ui.activity.DevicesSNBackV3Act;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.State;

/**
 * My recall records with their state and SNs; cancelling a waiting one.
 */
@RunWith(RobolectricTestRunner.class)
public class DevBackRecordFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000004");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsARecordWithItsSnsAndCancelsIt() {
        DevicesSNBackV3Act act = Robolectric.buildActivity(DevicesSNBackV3Act.class).setup().get();
        AppTestSupport.waitForRequests();
        View page = pageOf(act, DevBackRecordFragment.class);
        List<String> texts = ScreenTexts.texts(page);
        // The texts are printed on failure so a missing field can be seen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("李明", "1台", "HB202612150001", "状态：等待接收")));

        // Tapping the SN area loads the record's SNs and shows them in a dialog.
        page.findViewById(R.id.rl_back_snh).performClick();
        AppTestSupport.waitForRequests();
        assertTrue(ScreenTexts.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("E350000112"));
        // Dismissed so the cancel confirmation becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Moves the main looper's clock on two seconds so delayed posts run before the cancel is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.btn_back_clean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        // A cancelled record gets status "3", and its device is no longer locked for a recall.
        assertEquals("3", State.text(server.state().find("callbacks", "orderNo", "HB202612150001"), "status"));
        assertEquals("0", State.text(server.state().find("devices", "sn", "E350000112"), "callback_lock"));
        assertTrue(ScreenTexts.texts(page).contains("状态：已取消"));
    }

    /**
     * Returns the view of the first attached fragment of the given class. It throws an
     * AssertionError when none is attached, so a missing tab fails with its name.
     */
    public static View pageOf(android.support.v4.app.FragmentActivity act, Class<?> page) {
        for (android.support.v4.app.Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
