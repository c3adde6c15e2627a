/*
 * Launches the app the way the system would and checks which screen the launcher activity hands
 * over to. Each test gets a fresh server from AppTestSupport and storage permissions before
 * anything is built, and one test logs an agent in first. start() builds the launcher, lets its 2
 * s delay pass, and then builds the activity it started from the recorded intent, printing that
 * screen and its texts.
 */
package cn.albeza.everyoneagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.everyoneagent.ui.activity.HomeAct;
import cn.albeza.everyoneagent.ui.activity.LoginAct;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start: the manifest's launcher activity (WelcomeAct), with storage granted, opens after
 * 2 s the login when no agent is saved and the home screen when one is. Prints the screen reached
 * and its visible texts (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = AppTestSupport.startServer();
        // Granted before the launcher is built, so the start path runs without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // Each test starts its own server, so the previous one is stopped here.
        server.stop();
    }

    @Test
    public void opensLoginWhenNoAgentIsSaved() throws Exception {
        Activity reached = start();
        assertEquals(LoginAct.class, reached.getClass());
    }

    @Test
    public void opensHomeWithItsFourTabsWhenAnAgentIsLoggedIn() throws Exception {
        // The login has to come before start(), because the launcher decides where to go from the
        // agent saved at that moment.
        AppTestSupport.login("13800000002");
        Activity reached = start();
        assertEquals(HomeAct.class, reached.getClass());
        // containsAll only checks that the four tab titles are shown; their order and any other
        // visible texts do not matter.
        assertTrue(visibleTexts(reached.getWindow().getDecorView(), new ArrayList<String>())
                .containsAll(Arrays.asList("首页", "团队", "收入", "我的")));
    }

    /** Starts the launcher activity as the system does and returns the screen it opens. */
    private Activity start() throws Exception {
        // The launch intent is resolved from the package manager, so the test follows whichever
        // activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the requests that creation starts, and their callbacks, finish; this does not move
        // the clock.
        AppTestSupport.waitForRequests();
        // Advancing the main looper by 2 s runs the launcher's delayed hand-over, which
        // waitForRequests leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        // Robolectric only records the started intent, so the next screen is built by hand with
        // that same intent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTestSupport.waitForRequests();
        System.out.println("Reached: " + reached.getClass().getSimpleName());
        System.out.println("Visible: " + visibleTexts(reached.getWindow().getDecorView(), new ArrayList<String>()));
        return reached;
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        // A view that is not shown or has no on-screen area is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text falls back to the hint, so empty input fields still report what they
            // display.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            // The hint may be null; blank strings are left out and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
