/*
 * Drives the device recall flow end to end against a server started for each test: the recall
 * list, the confirmation screen and the receiver picker. Each test logs in, builds
 * DevicesSNBackV3Act, picks devices on its DevCanBackFragment page and captures the intent that is
 * started. recall replays that intent through DevBackSelectAlliesAct and ReceiveAlliesAct, and
 * hands the picker's result back by hand. The assertions read both the screens and the server's
 * tables, so they check what the server recorded as well as what was shown.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;
import cn.albeza.everyoneagent.ui.fragment.DevBackRecordFragmentTest;
import cn.albeza.everyoneagent.ui.fragment.DevCanBackFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.State;

/**
 * An agent recalls a device by SN to its referrer or the institution; a device is in one
 * recall at most.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowParcelingInstrumentation.class)
public class DevicesSNBackV3ActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Default account for the tests; the second test logs in again as another agent after
        // this.
        AppTestSupport.login("13800000004");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void recallsAPickedDeviceToTheReferrerOnce() {
        // setup() runs create, start and resume, so the first list request is issued; the wait
        // lets it finish before the tab titles are read.
        DevicesSNBackV3Act act = Robolectric.buildActivity(DevicesSNBackV3Act.class).setup().get();
        AppTestSupport.waitForRequests();
        // The first tab counts recallable devices: one here, and it drops to zero once the device
        // is recalled.
        assertEquals(Arrays.asList("可回拨(1)", "回拨记录", "接收记录"), ScreenTexts.texts(act.findViewById(R.id.tabs)));
        View page = DevBackRecordFragmentTest.pageOf(act, DevCanBackFragment.class);
        ScreenTexts.row(ScreenTexts.find(page, "E350000109")).performClick();
        page.findViewById(R.id.btn_dev_xfjj).performClick();
        // The intent carries the pick; it is kept so the same pick can be replayed a second time
        // below.
        Intent picked = shadowOf(act).getNextStartedActivity();

        DevBackSelectAlliesAct select = recall(picked, "李明", 0);
        assertEquals("回拨申请已提交，等待对方接收", ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());
        // The server locks the device with callback_lock "1" and records a callback whose receiver
        // is the referrer's user code.
        assertEquals("1", State.text(server.state().find("devices", "sn", "E350000109"), "callback_lock"));
        assertEquals("10000002", State.text(server.state().find("callbacks", "id", "2"), "receiveUserCode"));
        assertEquals("可回拨(0)", ScreenTexts.texts(act.findViewById(R.id.tabs)).get(0));

        // Replaying the pick asks to recall a device that is already locked. The toast says it is
        // being recalled, and the callbacks count stays at two, the earlier row plus the one added
        // above, so no new row was written.
        recall(picked, "李明", 0);
        assertEquals("机具E350000109正在回拨中", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().table("callbacks").size());
    }

    @Test
    public void aLeaderRecallsThePickAfterASelectAllToTheInstitution() {
        AppTestSupport.login("13800000002");
        DevicesSNBackV3Act act = Robolectric.buildActivity(DevicesSNBackV3Act.class).setup().get();
        AppTestSupport.waitForRequests();
        View page = DevBackRecordFragmentTest.pageOf(act, DevCanBackFragment.class);
        // The check box selects the whole page before the first submit.
        page.findViewById(R.id.cb_dev_check).performClick();
        AppTestSupport.waitForRequests();
        page.findViewById(R.id.btn_dev_xfjj).performClick();
        shadowOf(act).getNextStartedActivity(); // the select-all recall is handed on; the agent comes back
        AppTestSupport.waitForRequests();

        // After the select-all recall, tapping one row must leave only that device selected, as
        // the count text confirms.
        ScreenTexts.row(ScreenTexts.find(page, "E350000107")).performClick();
        assertEquals("已选1台", ((TextView) page.findViewById(R.id.tv_check_number)).getText().toString());
        page.findViewById(R.id.btn_dev_xfjj).performClick();
        // Row 1 picks the institution as receiver, so the callback goes to its user code, not the
        // referrer's.
        recall(shadowOf(act).getNextStartedActivity(), "张建国", 1);
        assertEquals("10000001", State.text(server.state().find("callbacks", "id", "2"), "receiveUserCode"));
        // The stored sns holds only the single picked serial number, not the earlier whole-page
        // selection.
        assertEquals("[\"E350000107\"]", server.state().find("callbacks", "id", "2").get("sns").toString());
    }

    /**
     * Chooses the receiver in ReceiveAlliesAct (row 0 the referrer, row 1 the institution) and
     * confirms.
     */
    private DevBackSelectAlliesAct recall(Intent picked, String referrer, int row) {
        DevBackSelectAlliesAct select = Robolectric.buildActivity(DevBackSelectAlliesAct.class, picked).setup().get();
        AppTestSupport.waitForRequests();
        // Each call recalls exactly one device.
        assertEquals("回拨数量:  1台", ((TextView) select.findViewById(R.id.tv_dev_send_number)).getText().toString());
        select.findViewById(R.id.rl_screen_jjxfdx).performClick();
        // The picker is opened for a result; its request intent is needed later to route that
        // result back.
        ShadowActivity.IntentForResult open = shadowOf(select).getNextStartedActivityForResult();
        ReceiveAlliesAct allies = Robolectric.buildActivity(ReceiveAlliesAct.class, open.intent).setup().get();
        assertEquals(Arrays.asList(referrer + "(推荐人)", "张建国(机构)"), Arrays.asList(
                ((TextView) allies.findViewById(R.id.tv_wechat_pay)).getText().toString(),
                ((TextView) allies.findViewById(R.id.tv_alipay)).getText().toString()));
        // rl_wechat_pay and rl_alipay serve as the two receiver rows: 0 is the referrer and 1 the
        // institution.
        allies.findViewById(row == 0 ? R.id.rl_wechat_pay : R.id.rl_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        allies.findViewById(R.id.tv_submit_pay).performClick();
        // Robolectric does not deliver the picker's result by itself, so it is fed to select with
        // RESULT_OK and the intent that allies set.
        shadowOf(select).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(allies).getResultIntent());
        AppTestSupport.waitForRequests();
        // The chosen receiver's name must show on the confirm screen before the recall is
        // submitted.
        assertEquals(row == 0 ? referrer : "张建国", ((TextView) select.findViewById(R.id.tv_screen_jjxfdx)).getText().toString());
        select.findViewById(R.id.btn_dev_send_confim).performClick();
        AppTestSupport.waitForRequests();
        return select;
    }
}
