/*
 * Opens the version screen for a logged-in agent whose about text on the server is HTML. It checks
 * the version line against the app's format string and checks that the about text is shown with
 * its tags rendered away.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The current version and the server's about text.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentVersionActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheVersionAndTheAboutText() {
        AppTestSupport.login("13800000004");
        // The about text is set on this agent's server record before the screen is opened, so the
        // screen's request returns it.
        server.state().find("agents", "mobile", "13800000004").addProperty("about_us", "<p>人人代理 <b>关于我们</b></p>");
        CurrentVersionAct screen = Robolectric.buildActivity(CurrentVersionAct.class).setup().get();
        AppTestSupport.waitForRequests();

        // The expected line comes from the same string resource, so only the version passed into
        // it is under test.
        assertEquals(String.format(screen.getString(R.string.current_version), "1.0"), text(screen, R.id.tv_version_info));
        // The bold and paragraph tags are rendered, not shown. trim drops the line breaks that
        // paragraph rendering leaves at the end.
        assertEquals("人人代理 关于我们", text(screen, R.id.tv_about_us).trim());
    }

    private static String text(CurrentVersionAct screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
