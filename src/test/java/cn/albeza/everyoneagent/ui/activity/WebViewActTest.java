/*
 * Reaches the web screen the way a user does: it builds HomeAct, taps grid position 6 on the home
 * page, and starts WebViewAct with the intent that tap produced. The system WebView inside
 * X5WebView is read through its shadow to check the loaded URL and its Referer header, and tapping
 * the close text finishes the activity.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ui.fragment.HomePageFragment;

import com.ralmemex.android.view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/**
 * A web page, here the 盟主学院 academy from the home menu, loads in X5WebView (the system
 * WebView under Robolectric) with its referer; 关闭 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActTest {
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
    public void academyLoadsItsPageForTheAgentsGrade() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // The home page fragment is picked out by type, because the manager can hold other
        // fragments as well.
        View page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).findFirst().get().getView();
        ((GridView) page.findViewById(R.id.gridView)).performItemClick(null, 6, 6);
        // HomeAct's started intent is replayed into WebViewAct, so the web screen receives exactly
        // the extras the menu sends.
        Intent intent = shadowOf(home).getNextStartedActivity();

        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
        // The page URL carries level=4 for this agent, and the same URL goes out as the Referer
        // header.
        String url = server.url() + "h5/school.html?level=4";
        ShadowWebView shown = shadowOf((WebView) ((X5WebView) web.findViewById(R.id.webView)).getView());
        assertEquals(url, shown.getLastLoadedUrl());
        assertEquals(url, shown.getLastAdditionalHttpHeaders().get("Referer"));
        ScreenTexts.find(web.getWindow().getDecorView(), "盟主学院");
        ScreenTexts.find(web.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(web.isFinishing());
    }
}
