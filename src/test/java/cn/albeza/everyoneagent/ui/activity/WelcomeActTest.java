/*
 * Checks the app's startup version check end to end against a local server started by
 * AppTestSupport. The first test raises the version stored on the server, then follows the app
 * from WelcomeAct to LoginAct and on to HomeAct. An update offer must show on both screens, and
 * pressing its update button must download the package and start an installer view whose file
 * matches the served one byte for byte. assertUpdateOffered finds the offer among every dialog
 * shown so far, so shown dialogs are reset between the two screens.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.ScreenTexts;

import com.ralmemex.android.util.PreferenceUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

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
 * The version check at the start; a newer version on the server is offered on the login and
 * home screens, and downloaded and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {
    /**
     * Started before each test and stopped after it, so every test begins from the server's
     * initial data.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Grants the call and storage permissions before any activity starts, so the screens under
        // test find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewerVersionIsOfferedOnLoginAndHomeAndDownloaded() throws Exception {
        // Setting the server's app record to version 1.1 is what makes the app see a newer
        // version.
        server.state().record("app").addProperty("version", "1.1");
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // Moves the main looper's clock on two seconds so that delayed posts from WelcomeAct run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", PreferenceUtils.getString("downFlag"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(LoginAct.class, next).setup();
        assertUpdateOffered();

        // Forgets the dialogs recorded on the login screen, so the next match can only be a dialog
        // shown by home.
        ShadowDialog.reset();
        AppTestSupport.login("13800000002");
        Robolectric.buildActivity(HomeAct.class).setup();
        AppTestSupport.waitForRequests();
        ScreenTexts.find(assertUpdateOffered().getWindow().getDecorView(), "立即更新").performClick();
        Intent install = null;
        // Polls for at most 15 seconds, 10 ms apart, for an ACTION_VIEW start and drops any other
        // started activity. If none comes, install stays null and the next line fails with a
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 15000; install == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle(); // the download's end comes back on the main looper
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            install = started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read path is the file the installer intent points at, so equal bytes mean the whole
        // download reached that file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/download/everyoneagent.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    /** Among the dialogs shown (the home tabs show their wait dialogs too). */
    private Dialog assertUpdateOffered() {
        // The four texts must appear in exactly this order. The description is read from the same
        // server record, so a dialog naming another version or missing a button does not match.
        List<String> offer = Arrays.asList("发现新版本 V1.1",
                server.state().record("app").get("ver_desc").getAsString(), "以后再说", "立即更新");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (ScreenTexts.texts(dialog.getWindow().getDecorView()).equals(offer)) {
                return dialog;
            }
        }
        throw new AssertionError("no update dialog");
    }
}
