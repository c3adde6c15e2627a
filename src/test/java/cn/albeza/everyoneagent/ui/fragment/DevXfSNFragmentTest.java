/*
 * Tests the transfer flow that starts from picking devices by SN in DevXfSNFragment. The fragment
 * runs in a plain FragmentActivity built by host, which DevCanBackSNFragmentTest also uses. Two
 * picks go to DevicesLowerSNDeleteAct for review, one is removed there, and the host's count drops
 * to match through the shared selection store. The next step then opens DevSendsSNOutAct with one
 * device.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;
import cn.albeza.everyoneagent.ui.activity.DevSendsSNOutAct;
import cn.albeza.everyoneagent.ui.activity.DevicesLowerSNDeleteAct;

import com.ralmemex.android.view.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Devices picked by SN in DevXfSNFragment are reviewed in DevicesLowerSNDeleteAct through the
 * one selection store, and what is left goes on to DevSendsSNOutAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowParcelingInstrumentation.class)
public class DevXfSNFragmentTest {
    /**
     * Logged in before each test; that user's devices fill the fragment's list.
     */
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
    public void carriesThePickThroughTheReviewToTheTransfer() {
        FragmentActivity host = host(DevXfSNFragment.newInstance("DEV_KXF"));
        // The root view takes in the whole window, so the SN search covers everything the fragment
        // shows.
        View page = host.findViewById(R.id.rv_list).getRootView();
        ScreenTexts.row(ScreenTexts.find(page, "E350000107")).performClick();
        ScreenTexts.row(ScreenTexts.find(page, "E350000108")).performClick();
        // Each row tap adds one device, so two taps give a count of 2.
        assertEquals("已选2台", ((TextView) host.findViewById(R.id.tv_check_number)).getText().toString());
        host.findViewById(R.id.tv_dev_select).performClick();

        DevicesLowerSNDeleteAct review = Robolectric.buildActivity(DevicesLowerSNDeleteAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TitleBar titlebar = review.findViewById(R.id.titlebar);
        // Taps the right title text until it reads "取消", which is delete mode; the loop does not
        // stop if that text never shows.
        while (!"取消".equals(titlebar.getRightText().toString())) {
            titlebar.getTv_right().performClick();
        }
        ScreenTexts.row(ScreenTexts.find(review.findViewById(R.id.rv_list), "E350000107")).performClick();
        // Deletes the checked device from the shared picks; the first title child then works as
        // back.
        review.findViewById(R.id.btn_dev_xfjj).performClick();
        titlebar.getChildAt(0).performClick();
        AppTestSupport.waitForRequests();
        // The host reads the same store, so its count drops to 1 without the host doing anything.
        assertEquals("已选1台", ((TextView) host.findViewById(R.id.tv_check_number)).getText().toString());

        host.findViewById(R.id.btn_dev_xfjj).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        DevSendsSNOutAct send = Robolectric.buildActivity(DevSendsSNOutAct.class, next).setup().get();
        // The transfer screen counts only the device left after the review.
        assertEquals("机具数量:  1台", ((TextView) send.findViewById(R.id.tv_dev_send_number)).getText().toString());
    }

    /** The page in a plain screen, as nothing in the app hosts it. */
    static FragmentActivity host(Fragment page) {
        // A bare FragmentActivity supplies just a lifecycle and a content container.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when the caller looks them
        // up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppTestSupport.waitForRequests();
        return host;
    }
}
