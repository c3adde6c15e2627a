/*
 * Changes a logged-in agent's password on the server through the old, new and confirm fields and
 * the confirm button. The outcome is then checked on the device and by logging in again through
 * LoginActTest.logIn. A successful change empties the saved password, clears the session, sets
 * sign_out and opens LoginAct. A wrong old password leaves the session and the screen as they
 * were.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.EditText;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Changing the password of 13800000004; the new one then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActActTest {
    private StandInServer server;
    private UpdatePwdActAct screen;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Each test gets a fresh server and a screen built after the login.
        AppTestSupport.login("13800000004");
        screen = Robolectric.buildActivity(UpdatePwdActAct.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void changesThePasswordThatThenLogsIn() {
        change(AppTestSupport.PASSWORD, "xyz789");
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // After a change the saved login_pwd is the empty string, and no session can be restored.
        assertEquals("", PreferenceUtils.getString("login_pwd"));
        assertNull(UserSession.restore());
        assertTrue(PreferenceUtils.getBoolean("sign_out"));
        assertEquals(LoginAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The old password must now fail with the wrong-password toast and the new one must reach
        // HomeAct, which shows the server stored the change.
        LoginActTest.logIn(login, "13800000004", AppTestSupport.PASSWORD);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        LoginActTest.logIn(login, "13800000004", "xyz789");
        assertEquals(HomeAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        // The old password given is not the current one, so the server refuses: the toast shows,
        // the screen stays open, and the session still restores to 10000004.
        change("abc999", "xyz789");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("10000004", UserSession.restore().getUserCode());
    }

    @Test
    public void aTrailingSpaceAfterTheNewPasswordIsNotKept() {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(AppTestSupport.PASSWORD);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("xyz789 ");
        ((EditText) screen.findViewById(R.id.et_new_pwds)).setText("xyz789");
        // The new field carries a trailing space and the confirm field doesn't, yet the change
        // succeeds, and the trimmed password then logs in.
        screen.findViewById(R.id.btn_pwd_confim).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());

        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        LoginActTest.logIn(login, "13800000004", "xyz789");
        assertEquals(new ComponentName(login, HomeAct.class), shadowOf(login).getNextStartedActivity().getComponent());
    }

    /**
     * Puts the same value in the new and confirm fields, taps confirm and waits for the request,
     * so callers can read the toast straight away.
     */
    private void change(String old, String password) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_new_pwds)).setText(password);
        screen.findViewById(R.id.btn_pwd_confim).performClick();
        AppTestSupport.waitForRequests();
    }
}
