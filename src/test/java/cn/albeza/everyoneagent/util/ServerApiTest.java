/*
 * Calls ServerApi against a StandInServer that is started before each test, with UserSession
 * cleared so no earlier login carries over. Callbacks record into an Outcome or an array, and
 * waitForRequests runs before every check so the reply has arrived. The login tests store
 * credentials with AgentUtils.saveLogin and read back what login saved through
 * UserSession.restore. The version test changes the server's app record between two checks. The
 * SMS test fetches an image code first, then tries a wrong answer and the right one.
 */
package cn.albeza.everyoneagent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.albeza.everyoneagent.AppTestSupport.waitForRequests;

import cn.albeza.everyoneagent.AppTestSupport;

import com.ralmemex.android.util.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Version check, login and SMS code through ServerApi, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = AppTestSupport.startServer();
        UserSession.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginWithTheRightPasswordSavesTheAgent() {
        // login reads its credentials from what saveLogin stored; they are not passed to it.
        AgentUtils.saveLogin("13800000004", "abc123");
        Outcome outcome = new Outcome();
        ServerApi.getInstance().login(outcome, RuntimeEnvironment.getApplication());
        waitForRequests();

        assertEquals("成功", outcome.success);
        UserSession session = UserSession.restore();
        assertEquals("10000004", session.getUserCode());
        // For this account getAgentName returns "3" and getAddress the agent's name, as the reply
        // fills the session.
        assertEquals("3", session.getAgentName());
        assertEquals("赵强", session.getAddress());
    }

    @Test
    public void loginWithAWrongPasswordHandsBackTheServersMessage() {
        AgentUtils.saveLogin("13800000004", "abc999");
        Outcome outcome = new Outcome();
        ServerApi.getInstance().login(outcome, RuntimeEnvironment.getApplication());
        waitForRequests();

        assertEquals("密码错误", outcome.failure);
        // A failed login leaves no session to restore.
        assertNull(UserSession.restore());
    }

    @Test
    public void versionCheckStoresTheUpdateOnlyForAnOlderApp() {
        Outcome outcome = new Outcome();
        ServerApi.getInstance().requestPubInfo(outcome, RuntimeEnvironment.getApplication());
        waitForRequests();
        // With the server's app record as seeded, downFlag is "0" and the download URL is saved
        // empty.
        assertEquals("0", PreferenceUtils.getString("downFlag"));
        assertEquals("", PreferenceUtils.getString("downloadUrl"));

        // Raising the server's version to 1.1 makes the app older, so the next check stores the
        // flag, the version and a URL on the server's address.
        server.state().record("app").addProperty("version", "1.1");
        outcome = new Outcome();
        ServerApi.getInstance().requestPubInfo(outcome, RuntimeEnvironment.getApplication());
        waitForRequests();
        assertEquals("1", PreferenceUtils.getString("downFlag"));
        assertEquals("1.1", PreferenceUtils.getString("version"));
        assertTrue(PreferenceUtils.getString("downloadUrl").startsWith(server.url()));
    }

    /** RegisterAct passes a raw TypeCallback; the code is sent only for the image code shown. */
    @Test
    public void smsCodeIsSentOnlyForTheImageCodeShown() throws IOException {
        String mobile = "13900000009";
        // Slot 0 takes a success reply and slot 1 a failure message.
        final String[] result = new String[2];
        // A raw TypeCallback receives the reply as Object; the cast assumes it is a String.
        ServerApi.TypeCallback raw = new ServerApi.TypeCallback() {
            @Override
            public void onSuccess(Object tag, Object response) {
                result[0] = (String) response;
            }

            @Override
            public void onFailure(Object tag, String msg) {
                result[1] = msg;
            }
        };
        String code = showImageCode("uuid-1");
        // Any answer other than the drawn code is wrong; picking 1111 when the code is 0000 keeps
        // the two distinct.
        String wrong = code.equals("0000") ? "1111" : "0000";
        ServerApi.getInstance().requestSmsCode(mobile, "registerCode", "uuid-1", wrong, raw);
        waitForRequests();
        assertEquals("图片验证码错误", result[1]);
        // The rejected try leaves no SMS code stored for this number and purpose.
        assertNull(server.state().smsCode(mobile, "registerCode"));

        // Cleared so that a failure left from the first try can't be read as this attempt's.
        result[1] = null;
        code = showImageCode("uuid-2");
        ServerApi.getInstance().requestSmsCode(mobile, "registerCode", "uuid-2", code, raw);
        waitForRequests();
        assertEquals("验证码已发送", result[0]);
        assertNotNull(server.state().smsCode(mobile, "registerCode"));
    }

    /** Loads the image as RegisterAct's image view does and reads the code drawn in it. */
    private String showImageCode(String uuid) throws IOException {
        // Reading the whole stream has the server draw a code for this uuid, which imageCode then
        // returns.
        try (InputStream in = new URL(ApiConfig.imageCodeUrl + uuid).openStream()) {
            while (in.read() != -1) {
                // the image itself is not needed
            }
        }
        return server.state().imageCode(uuid);
    }

    /**
     * A typed callback for String replies; each field keeps the last value its method received.
     */
    private static class Outcome extends ServerApi.TypeCallback<String> {
        String success;
        String failure;

        @Override
        public void onSuccess(Object tag, String response) {
            success = response;
        }

        @Override
        public void onFailure(Object tag, String msg) {
            failure = msg;
        }
    }
}
