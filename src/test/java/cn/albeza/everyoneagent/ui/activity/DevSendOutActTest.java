package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.State;

/**
 * J21: devices picked in the transferable list go through DevSendOutAct to a team member chosen
 * in TargetSelectAct, and the server moves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowParcelingInstrumentation.class)
public class DevSendOutActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000002");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void transfersThePickedDevicesToAMember() {
        DevicesManageAct manage = Robolectric.buildActivity(DevicesManageAct.class).setup().get();
        AppTestSupport.waitForRequests();
        View page = manage.getSupportFragmentManager().getFragments().get(0).getView();
        ScreenTexts.row(ScreenTexts.find(page, "E350000107")).performClick();
        ScreenTexts.row(ScreenTexts.find(page, "E350000108")).performClick();
        page.findViewById(R.id.btn_dev_xfjj).performClick();
        DevSendOutAct send = Robolectric.buildActivity(DevSendOutAct.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("机具数量:  2台", ((TextView) send.findViewById(R.id.tv_dev_send_number)).getText().toString());

        send.findViewById(R.id.tv_screen_jjxfdx).performClick();
        TargetSelectAct target = Robolectric.buildActivity(TargetSelectAct.class, shadowOf(send).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        View members = target.getSupportFragmentManager().getFragments().get(0).getView();
        ScreenTexts.row(ScreenTexts.find(members, "赵强")).performClick();
        members.findViewById(R.id.btn_target_confim).performClick();
        AppTestSupport.waitForRequests();
        assertTrue(target.isFinishing());
        assertEquals("赵强", ((TextView) send.findViewById(R.id.tv_screen_jjxfdx)).getText().toString());

        send.findViewById(R.id.btn_dev_send_confim).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("成功下发2台机具", ShadowToast.getTextOfLatestToast());
        assertEquals("10000004", State.text(server.state().find("devices", "sn", "E350000107"), "user_code"));
        assertEquals("10000004", State.text(server.state().find("devices", "sn", "E350000108"), "user_code"));
        assertTrue(send.isFinishing());
    }
}
