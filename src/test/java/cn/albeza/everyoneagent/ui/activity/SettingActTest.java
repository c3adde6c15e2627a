/*
 * Drives the settings screen as a logged-in agent against a local server that each test starts and
 * stops. Each test taps a control through click(), which also waits for the requests the tap
 * sends, and then checks the agent's row in the server state, the dialog that opened, or the
 * activity started next. The profit switches start checked, and each tap flips both the widget and
 * a "0"/"1" field on the server. Confirming the hotline dialog issues a call intent, and
 * confirming exit clears the saved session and opens LoginAct.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.util.UserSession;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralmemex.android.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * SettingAct of 13800000004: the profit-share switches, the hotline, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActTest {
    private StandInServer server;
    private SettingAct setting;

    @Before
    public void startServer() throws Exception {
        // The server starts first, then the login runs, then the activity is built, so the login
        // and the screen both find the server running.
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000004");
        setting = Robolectric.buildActivity(SettingAct.class).setup().get();
    }

    @After
    public void stopServer() {
        // @After also runs when a test fails, so no server outlives its test.
        server.stop();
    }

    @Test
    public void theSwitchesTurnProfitSharingOffOnTheServer() {
        SwitchButton profit = setting.findViewById(R.id.sbtn_profit);
        SwitchButton other = setting.findViewById(R.id.sbtn_other);
        assertTrue(profit.isChecked() && other.isChecked());

        // Each toggle is read back from the server row as well as from the widget, which shows the
        // tap reached the server. The third tap shows the switch turns back on to "1".
        click(R.id.sbtn_profit);
        assertEquals("0", agentField("trans_profit_swith"));
        assertFalse(profit.isChecked());
        click(R.id.sbtn_other);
        assertEquals("0", agentField("other_profit_swith"));
        assertFalse(other.isChecked());
        click(R.id.sbtn_profit);
        assertEquals("1", agentField("trans_profit_swith"));
        assertTrue(profit.isChecked());
    }

    @Test
    public void theHotlineFromTheServerIsCalledOnConfirm() {
        // CALL_PHONE is granted before the tap so that confirming the dialog can start an
        // ACTION_CALL intent, which is then read from the activity's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.rl_customer_hotline);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The number in the dialog text comes from the server, and the same number must appear in
        // the tel: URI below.
        assertTrue(ScreenTexts.texts(dialog).contains("是否拨打服务热线:400-860-1234"));

        ScreenTexts.find(dialog, "确定").performClick();
        Intent call = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-860-1234", call.getDataString());
    }

    @Test
    public void loggingOutClearsTheAgentAndOpensLogin() {
        click(R.id.s_tv_exit);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ScreenTexts.texts(dialog).contains("您确定要退出吗？"));
        // The button is found by the app's own dialog_ok string rather than a literal.
        ScreenTexts.find(dialog, setting.getString(R.string.dialog_ok)).performClick();

        // Confirming has three effects: no session can be restored, the sign_out preference is
        // true, and the screen finishes while LoginAct starts.
        assertNull(UserSession.restore());
        assertTrue(PreferenceUtils.getBoolean("sign_out"));
        assertTrue(setting.isFinishing());
        assertEquals(LoginAct.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waiting after every tap keeps the assertions from reading server state before the request
     * sent by the tap has finished.
     */
    private void click(int id) {
        setting.findViewById(id).performClick();
        AppTestSupport.waitForRequests();
    }

    /**
     * Reads the field from the server's agents table by mobile, so it shows what the app's request
     * wrote rather than what the widget displays.
     */
    private String agentField(String field) {
        return server.state().find("agents", "mobile", "13800000004").get(field).getAsString();
    }
}
