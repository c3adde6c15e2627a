/*
 * Tests drive RegisterAct, started with "type" and "title" extras, against a StandInServer with
 * the session cleared, so no one is logged in. Each flow reads the screen's private uuid by
 * reflection, looks up that image's code in the server state, and asks for an SMS code. It then
 * reads the sent SMS code back from the server and submits the form through fill and click. The
 * tests cover a new registration that opens HomeAct, refusal of a registered phone and of a wrong
 * SMS code, and a password reset followed by a login with LoginActTest.logIn.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.AgentUtils;
import cn.albeza.everyoneagent.util.UserSession;

import com.google.gson.JsonObject;
import com.ralmemex.android.crypto.PasswordEncryptor;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * And RegisterAct registers (type "1") and resets a password (type "2") with the image
 * code it shows and the SMS code the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActTest {
    private static final String NEW_PHONE = "13900000009";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        UserSession.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registersANewAgentUnderTheReferrerAndOpensHome() throws Exception {
        AgentUtils.saveLogin("13800000002", AppTestSupport.PASSWORD); // an earlier agent, logged out
        RegisterAct register = start("1", "注册");
        // The left compound drawable of the agreement check is created from R.drawable.checkin
        // when the screen opens.
        assertEquals(R.drawable.checkin, shadowOf(((TextView) register.findViewById(R.id.tv_register_check)).getCompoundDrawables()[0]).getCreatedFromResId());
        click(register, R.id.tv_check_register_xieyi);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), agreement.getComponent().getClassName());
        // The agreement address is the server's base URL plus "h5/agreement_", the oem_no string,
        // and ".html".
        assertEquals(server.url() + "h5/agreement_" + register.getString(R.string.oem_no) + ".html",
                agreement.getStringExtra("url"));

        // smsCode runs first: it types the phone and the image code and asks for the code. fill
        // then types the phone again and adds the SMS code, password and referrer code.
        fill(register, NEW_PHONE, smsCode(register, NEW_PHONE, "registerCode"), AppTestSupport.PASSWORD, "10000002");
        click(register, R.id.btn_reg);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeAct.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        JsonObject agent = server.state().find("agents", "mobile", NEW_PHONE);
        // The new agent is stored with user_type "3" and parent_id "2" for referrer 10000002, and
        // its password as PasswordEncryptor.encrypt of the plain text.
        assertEquals("3", agent.get("user_type").getAsString());
        assertEquals("2", agent.get("parent_id").getAsString());
        assertEquals(PasswordEncryptor.encrypt(AppTestSupport.PASSWORD), agent.get("password").getAsString());
        assertEquals(agent.get("user_code").getAsString(), UserSession.restore().getUserCode());
        Robolectric.buildActivity(HomeAct.class).setup(); // its login in the background keeps the new agent
        AppTestSupport.waitForRequests();
        // After HomeAct's requests finish, the session still holds the new agent, not the one
        // whose login was saved above.
        assertEquals(agent.get("user_code").getAsString(), UserSession.restore().getUserCode());
    }

    @Test
    public void refusesARegisteredPhoneAndAWrongSmsCode() throws Exception {
        RegisterAct register = start("1", "注册");
        // The uuid is kept to show that a refused request makes the screen load a fresh image
        // code.
        String shown = uuid(register);
        type(register, R.id.et_reg_phone, "13800000002");
        type(register, R.id.et_reg_imagecode, imageCode(register));
        click(register, R.id.txt_reg_msgcode);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // No SMS code is recorded for a phone that is already registered.
        assertNull(server.state().smsCode("13800000002", "registerCode"));
        assertNotEquals(shown, uuid(register)); // a new image code to try again with

        String sent = smsCode(register, NEW_PHONE, "registerCode");
        // The code typed always differs from the one sent: "000000", unless that was sent, in
        // which case "111111".
        fill(register, NEW_PHONE, sent.equals("000000") ? "111111" : "000000", AppTestSupport.PASSWORD, "10000002");
        click(register, R.id.btn_reg);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code creates no agent and starts no screen.
        assertNull(server.state().find("agents", "mobile", NEW_PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void resetsThePasswordThatThenLogsIn() throws Exception {
        RegisterAct reset = start("2", "找回密码");
        // A reset uses the "forgotPasswordApp" code type, and a null referrer leaves the referrer
        // field untouched.
        fill(reset, "13800000005", smsCode(reset, "13800000005", "forgotPasswordApp"), "xyz789", null);
        click(reset, R.id.btn_reg);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        LoginActTest.logIn(login, "13800000005", "xyz789");
        assertEquals(HomeAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new password opens HomeAct and stores agent 10000005 in the session.
        assertEquals("10000005", UserSession.restore().getUserCode());
    }

    private static RegisterAct start(String type, String title) {
        Bundle extras = new Bundle();
        extras.putString("type", type);
        extras.putString("title", title);
        return Robolectric.buildActivity(RegisterAct.class, new Intent().putExtras(extras)).setup().get();
    }

    /** Asks for the SMS code with the image code shown and returns the code the server sent. */
    private String smsCode(RegisterAct screen, String phone, String codeType) throws Exception {
        type(screen, R.id.et_reg_phone, phone);
        type(screen, R.id.et_reg_imagecode, imageCode(screen));
        click(screen, R.id.txt_reg_msgcode);
        return server.state().smsCode(phone, codeType);
    }

    private static void fill(RegisterAct screen, String phone, String smsCode, String password, String referrer) {
        type(screen, R.id.et_reg_phone, phone);
        type(screen, R.id.et_reg_code, smsCode);
        type(screen, R.id.et_reg_pwd, password);
        if (referrer != null) {
            type(screen, R.id.et_reg_highterlevel, referrer);
        }
    }

    /** The code drawn in the image the screen loaded from the server (its uuid in the address). */
    private String imageCode(RegisterAct screen) throws Exception {
        String uuid = uuid(screen);
        // The image arrives asynchronously, so the server is polled up to 200 times at 20 ms,
        // about four seconds; if it never records a code, null is returned.
        for (int i = 0; i < 200 && server.state().imageCode(uuid) == null; i++) {
            Thread.sleep(20);
        }
        return server.state().imageCode(uuid);
    }

    private static String uuid(RegisterAct screen) throws Exception {
        // getDeclaredField reads the private field and throws if no field named uuid exists.
        Field uuid = RegisterAct.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        return (String) uuid.get(screen);
    }

    private static void type(RegisterAct screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(RegisterAct screen, int id) {
        screen.findViewById(id).performClick();
        // Waiting after each click lets the request it starts finish before toasts or server state
        // are checked.
        AppTestSupport.waitForRequests();
    }
}
