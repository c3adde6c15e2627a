/*
 * Tests the receiving side of a device recall on the receive page of DevicesSNBackV3Act. Setup
 * logs in as the receiver, opens the page and checks the waiting record is listed. Accepting
 * confirms through a dialog that lists the record's SNs; refusing confirms through a plain dialog.
 * assertDevice then checks the device's owner, its released recall lock and the record's status
 * code on the server. The last test adds a second record and checks that each row's accept dialog
 * lists only its own SNs.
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

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.util.Arrays;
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
 * The receiver of a recall accepts it (the devices move to it) or refuses it (they go back
 * to the sender).
 */
@RunWith(RobolectricTestRunner.class)
public class DevBackReceiveFragmentTest {
    private StandInServer server;
    /**
     * The receive page's view, reopened by tests that change the server's records after setup.
     */
    private View page;

    @Before
    public void openReceivedRecalls() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000002");
        page = open();
        assertTrue(ScreenTexts.texts(page).containsAll(Arrays.asList("赵强", "1台", "HB202612150001", "状态：等待接收")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void acceptingMovesTheDevicesToTheReceiver() {
        page.findViewById(R.id.btn_back_receive).performClick();
        AppTestSupport.waitForRequests();
        // The accept button first fetches the SNs, so the requests are awaited before the dialog
        // is read.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ScreenTexts.texts(dialog).containsAll(Arrays.asList("接收数量：1台", "E350000112")));
        dialog.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        // Accepting moves the device to the receiver and sets the record's status to "1".
        assertDevice("10000002", "1");
        assertTrue(ScreenTexts.texts(page).contains("状态：回拨成功"));
    }

    @Test
    public void refusingReturnsTheDevicesToTheSender() {
        page.findViewById(R.id.btn_back_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        // Refusing gives the device back to the sender and sets the record's status to "2".
        assertDevice("10000004", "2");
        assertTrue(ScreenTexts.texts(page).contains("状态：拒绝接收"));
    }

    @Test
    public void eachAcceptDialogListsTheSNsOfItsOwnRecord() {
        // deepCopy keeps the stored record unchanged while the copy gets its own order number and
        // a different first SN.
        JsonObject second = server.state().find("callbacks", "orderNo", "HB202612150001").deepCopy();
        second.addProperty("orderNo", "HB202612150002");
        second.getAsJsonArray("sns").set(0, new JsonPrimitive("E350000109"));
        server.state().insert("callbacks", second);
        // Reopened so the list is loaded again and includes the inserted record.
        page = open();
        // Dismissed so that the next getLatestDialog returns the second record's dialog and not
        // this one.
        acceptDialogOf("HB202612150001").dismiss();
        List<String> shown = ScreenTexts.texts(acceptDialogOf("HB202612150002").getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("E350000109") && !shown.contains("E350000112"));
    }

    private static View open() {
        // Waits for requests and then moves the clock on two seconds, so the lists and any delayed
        // posts have run before the page is returned.
        DevicesSNBackV3Act act = Robolectric.buildActivity(DevicesSNBackV3Act.class).setup().get();
        AppTestSupport.waitForRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return DevBackRecordFragmentTest.pageOf(act, DevBackReceiveFragment.class);
    }

    private Dialog acceptDialogOf(String orderNo) {
        // row climbs from the order number's text to its list row, so the accept button of that
        // record is clicked, not the first one on the page.
        ScreenTexts.row(ScreenTexts.find(page, orderNo)).findViewById(R.id.btn_back_receive).performClick();
        AppTestSupport.waitForRequests();
        return ShadowDialog.getLatestDialog();
    }

    private void assertDevice(String owner, String recordStatus) {
        // Every check uses device E350000112 and record HB202612150001 from the server's initial
        // data.
        JsonObject device = server.state().find("devices", "sn", "E350000112");
        assertEquals(owner, State.text(device, "user_code"));
        assertEquals("0", State.text(device, "callback_lock"));
        assertEquals(recordStatus, State.text(server.state().find("callbacks", "orderNo", "HB202612150001"), "status"));
    }
}
