/*
 * Robolectric tests cover transferring devices to a member. pick starts the server and logs in as
 * the given user. It ticks the given SNs on the device manager's first page and opens
 * DevSendOutAct from the intent the manager starts. openTargets opens the target picker from the
 * send screen, and choose ticks a named row and confirms it. Each test then submits and checks
 * each device's new owner code on the server.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;
import cn.albeza.everyoneagent.ui.fragment.DevBackRecordFragmentTest;
import cn.albeza.everyoneagent.ui.fragment.TargetAlliesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.State;

/**
 * Devices picked in the transferable list go through DevSendOutAct to a team member chosen
 * in TargetSelectAct, and the server moves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowParcelingInstrumentation.class)
public class DevSendOutActTest {
    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void transfersThePickedDevicesToAMember() throws Exception {
        DevSendOutAct send = pick("13800000002", "E350000107", "E350000108");
        // Two SNs picked give 2台 in the count.
        assertEquals("机具数量:  2台", ((TextView) send.findViewById(R.id.tv_dev_send_number)).getText().toString());
        TargetSelectAct target = openTargets(send);
        // The member 赵强 is found in the view of the picker's first fragment.
        choose(target, target.getSupportFragmentManager().getFragments().get(0).getView(), "赵强");
        assertTrue(target.isFinishing());
        // Confirming finishes the picker, and the chosen name shows on the send screen.
        assertEquals("赵强", ((TextView) send.findViewById(R.id.tv_screen_jjxfdx)).getText().toString());

        send.findViewById(R.id.btn_dev_send_confim).performClick();
        AppTestSupport.waitForRequests();
        // The toast repeats the count of devices sent.
        assertEquals("成功下发2台机具", ShadowToast.getTextOfLatestToast());
        // Both devices now carry 赵强's code, 10000004.
        assertEquals("10000004", State.text(server.state().find("devices", "sn", "E350000107"), "user_code"));
        assertEquals("10000004", State.text(server.state().find("devices", "sn", "E350000108"), "user_code"));
        assertTrue(send.isFinishing());
    }

    /**
     * The institution's picker has three tabs. A search for 王 leaves 李明 out of the leaders page,
     * and 王芳 is chosen from it; the device then carries her code, 10000003.
     */
    @Test
    public void theInstitutionFindsALeaderInItsLeadersTab() throws Exception {
        DevSendOutAct send = pick("13800000001", "E350000104");
        TargetSelectAct target = openTargets(send);
        assertEquals(3, ((TabLayout) target.findViewById(R.id.tab_layout)).getTabCount());
        ((EditText) target.findViewById(R.id.et_search_tar_no)).setText("王");
        target.findViewById(R.id.tv_search_tar_mer).performClick();
        AppTestSupport.waitForRequests();
        // pageOf finds the view of the TargetAlliesFragment page among the picker's pages.
        View leaders = DevBackRecordFragmentTest.pageOf(target, TargetAlliesFragment.class);
        assertFalse(ScreenTexts.texts(leaders).contains("李明"));
        choose(target, leaders, "王芳");
        send.findViewById(R.id.btn_dev_send_confim).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("10000003", State.text(server.state().find("devices", "sn", "E350000104"), "user_code"));
    }

    /**
     * Starts the server, logs in as phone, ticks each SN's row on the manager's first page, then
     * builds the send screen from the intent that the page's transfer button starts.
     */
    private DevSendOutAct pick(String phone, String... sns) throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(phone);
        DevicesManageAct manage = Robolectric.buildActivity(DevicesManageAct.class).setup().get();
        AppTestSupport.waitForRequests();
        View page = manage.getSupportFragmentManager().getFragments().get(0).getView();
        for (String sn : sns) {
            ScreenTexts.row(ScreenTexts.find(page, sn)).performClick();
        }
        // The transfer button is looked up in the page view, not in the activity.
        page.findViewById(R.id.btn_dev_xfjj).performClick();
        return Robolectric.buildActivity(DevSendOutAct.class, shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    /**
     * Taps the target row on the send screen and builds the picker from the intent it starts,
     * after waiting for its requests.
     */
    private static TargetSelectAct openTargets(DevSendOutAct send) {
        send.findViewById(R.id.tv_screen_jjxfdx).performClick();
        TargetSelectAct target = Robolectric.buildActivity(TargetSelectAct.class, shadowOf(send).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        return target;
    }

    /**
     * Ticks the row containing name in members, then presses the confirm button found in the same
     * view.
     */
    private static void choose(TargetSelectAct target, View members, String name) {
        ScreenTexts.row(ScreenTexts.find(members, name)).performClick();
        members.findViewById(R.id.btn_target_confim).performClick();
        AppTestSupport.waitForRequests();
    }
}
