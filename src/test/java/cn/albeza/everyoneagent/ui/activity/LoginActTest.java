/*
 * Tests LoginAct's form against the server. A good login opens HomeAct, stores the session and
 * remembers the phone and password; a malformed phone, a short password and a wrong password are
 * each refused with a toast. logIn fills both fields, taps the login button and waits for
 * requests, so toasts and server-made state have settled before they are checked.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Logging in on LoginAct.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Starting with no session is what makes the null check in the refusal test meaningful.
        UserSession.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logsInSavesTheAgentAndOpensHome() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // 记住密码 starts ticked ("show_pwd" "0") and shows its tick
        assertEquals(R.drawable.check_sel, shadowOf(((TextView) login.findViewById(R.id.tv_login_check)).getCompoundDrawables()[0]).getCreatedFromResId());
        logIn(login, "13800000004", AppTestSupport.PASSWORD);

        // Success shows as HomeAct being the next activity started.
        assertEquals(HomeAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10000004", UserSession.restore().getUserCode());
        // The session's address field holds the name the server returned for this agent.
        assertEquals("赵强", UserSession.restore().getAddress());
        assertEquals("13800000004", PreferenceUtils.getString("login_phone"));
        // remembered ("show_pwd" "0"): the next login screen fills phone and password in
        LoginAct next = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertEquals("13800000004", text(next, R.id.et_phone));
        assertEquals(AppTestSupport.PASSWORD, text(next, R.id.et_pwd));
    }

    /** A mistake in the form is told on the spot (an unknown phone sent would be refused otherwise). */
    @Test
    public void refusesABadPhoneAShortPasswordAndAWrongPassword() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // A ten-digit phone is refused by the form.
        logIn(login, "1380000000", AppTestSupport.PASSWORD);
        assertEquals(login.getString(R.string.please_input_right_phone), ShadowToast.getTextOfLatestToast());
        // Five characters is under the six-character minimum; the phone here is well formed, so
        // only the password is at fault.
        logIn(login, "13900000000", "abc12");
        assertEquals("请输入6-18位密码", ShadowToast.getTextOfLatestToast());

        // A valid form reaches the server, which answers that the password is wrong; no activity
        // is started and no session is saved.
        logIn(login, "13800000004", "abc999");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserSession.restore());
    }

    /**
     * Package-private so that other tests in this package can log in through the screen.
     */
    static void logIn(LoginAct login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // ally_details_tzfrdj_bn is the login button.
        login.findViewById(R.id.ally_details_tzfrdj_bn).performClick();
        AppTestSupport.waitForRequests();
    }

    private static String text(LoginAct login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }
}
