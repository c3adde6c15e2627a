/*
 * Tests the home tab of HomeAct against the server's data. It checks today's turnover and merchant
 * figures, the menu badges, the banner and daily ad targets, the newbie guide and the chat extras.
 * Further tests check that the ad shows once a day and the guide stays away once declined, that
 * the unread badge follows the notices' read_by lists, and that expand and purchase need
 * certification. start, page, menu and badge are shared helpers, and badge reads grid items by the
 * position constants.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import chat.icloudsoft.userwebchatlib.ui.activity.SessionDetailsActivity;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.ExpandAct;
import cn.albeza.everyoneagent.ui.activity.HomeAct;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;

import com.google.gson.JsonObject;
import com.ralmemex.android.util.PreferenceUtils;
import com.renvozo.adlibrary.AnimDialogWxShareUtils;

import java.time.Duration;
import java.time.LocalDate;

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
 * The home dashboard (today's figures, menu badges, banner, daily ad, newbie guide) and the
 * chat; the unread badge count and the certification gate.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    /**
     * Positions of menu items in the home grid; badge and performItemClick both use them.
     */
    private static final int EXPAND = 0;
    private static final int PURCHASE = 2;
    private static final int DEVICES = 4;
    private static final int ORDERS = 5;
    private static final int MESSAGES = 7;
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
    public void showsTodaysFiguresBadgesBannerDailyAdAndGuide() {
        AppTestSupport.login("13800000002");
        // A trade stamped with today's date is the only thing that makes today's turnover
        // non-zero.
        JsonObject trade = new JsonObject();
        trade.addProperty("merchant_no", "M202501000101");
        trade.addProperty("trans_amount", "200.00");
        trade.addProperty("trans_time", LocalDate.now() + " 09:30:00");
        server.state().insert("merchant_trades", trade);
        HomeAct home = start();
        View page = page(home);

        // Today's turnover is the inserted 200.00.
        assertEquals("200.00", text(page, R.id.tv_sum_transl));
        assertEquals("4", text(page, R.id.tv_all_mers));
        assertEquals("0", text(page, R.id.tv_new_mers));
        assertEquals("1", badge(page, DEVICES));
        assertEquals("1", badge(page, ORDERS));
        // The messages badge starts at 2, the number of notices this agent has not read.
        assertEquals("2", badge(page, MESSAGES));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_banner).getVisibility());
        page.findViewById(R.id.iv_sale_adv).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals("E350 限时优惠", banner.getStringExtra("title"));
        assertEquals(server.url() + "h5/activity_e350.html", banner.getStringExtra("url"));
        // Showing the daily ad records today's date, which is what lets a later start today skip
        // it.
        assertEquals(LocalDate.now().toString(), PreferenceUtils.getString("same_day"));
        View decor = home.getWindow().getDecorView();
        ScreenTexts.find(decor, "首次采购5台机具后，您本人的交易流水及分润将自动归属至您名下。");

        // The ad dialog is found by the tag its library puts on it, then its image is tapped.
        View ad = decor.findViewWithTag(AnimDialogWxShareUtils.ANIM_DIALOG_TAG);
        ad.findViewById(R.id.simpleDraweeView).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("本月激活冠军", web.getStringExtra("title"));
        assertEquals(server.url() + "h5/rank.html", web.getStringExtra("url"));

        ScreenTexts.find(page, "客服").performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(SessionDetailsActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(home.getString(R.string.app_hostNum), chat.getStringExtra("hostNum"));
        // The chat customer id joins the login phone and the user code with a hyphen.
        assertEquals("13800000002-10000002", chat.getStringExtra("custId"));
        assertEquals("李明", chat.getStringExtra("imUserNick"));
    }

    @Test
    public void adOnceADayAndGuideUntilDeclinedForThisPhone() {
        AppTestSupport.login("13800000002");
        HomeAct first = start();
        View decor = first.getWindow().getDecorView();
        // Declining the guide stores devpur together with the phone, so the choice holds only for
        // this phone.
        ScreenTexts.find(decor, "不再提示").performClick();
        ScreenTexts.find(decor, "我知道了").performClick();
        assertTrue(PreferenceUtils.getBoolean("devpur"));
        assertEquals("13800000002", PreferenceUtils.getString("devpurphone"));

        HomeAct again = start();
        // Same day, so same_day already matches and no ad shows; the declined guide is gone too.
        assertNull(again.getWindow().getDecorView().findViewWithTag(AnimDialogWxShareUtils.ANIM_DIALOG_TAG));
        assertFalse(ScreenTexts.texts(again.getWindow().getDecorView()).contains("我知道了"));
    }

    @Test
    public void unreadBadgeCountsMessagesTheAgentHasNotRead() {
        AppTestSupport.login("13800000002");
        HomeAct home = start();
        View page = page(home);
        assertEquals("2", badge(page, MESSAGES));

        // Adding the user code to a notice's read_by marks it read; the badge is only updated
        // after a refresh.
        server.state().find("notices", "id", "3").getAsJsonArray("read_by").add("10000002");
        refresh(page);
        assertEquals("1", badge(page, MESSAGES));

        server.state().find("notices", "id", "1").getAsJsonArray("read_by").add("10000002");
        refresh(page);
        // With nothing unread the badge is hidden, which badge reports as "".
        assertEquals("", badge(page, MESSAGES));
    }

    @Test
    public void expandAndPurchaseNeedCertification() {
        // This user is not certified, so expand shows the certification dialog instead of opening
        // a screen.
        AppTestSupport.login("13800000006");
        HomeAct home = start();
        View page = page(home);
        menu(page).performItemClick(null, EXPAND, EXPAND);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ScreenTexts.find(dialog, home.getString(R.string.change_card_certification)));
        ScreenTexts.find(dialog, home.getString(R.string.dialog_renzheng)).performClick();
        Intent certify = shadowOf(home).getNextStartedActivity();
        assertEquals(BangCardAct.class.getName(), certify.getComponent().getClassName());
        // The certification screen is opened with bangCardType "1".
        assertEquals("1", certify.getStringExtra("bangCardType"));
        menu(page).performItemClick(null, PURCHASE, PURCHASE);
        // Purchase is gated the same way: a dialog shows and no activity is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Logging in again as a certified user lets the same expand item open ExpandAct.
        AppTestSupport.login("13800000002");
        HomeAct certified = start();
        menu(page(certified)).performItemClick(null, EXPAND, EXPAND);
        Intent expand = shadowOf(certified).getNextStartedActivity();
        assertEquals(ExpandAct.class.getName(), expand.getComponent().getClassName());
        assertEquals("拓展商户", expand.getStringExtra("title"));
    }

    /** HomeAct on its first tab, its requests answered and its delayed guide and ad shown. */
    private static HomeAct start() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // 1100 ms of looper time is enough for the delayed posts to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return home;
    }

    private static View page(HomeAct home) {
        // Returns the view of the first attached HomePageFragment and fails the test if none is
        // found.
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Pulls to refresh once the last refresh has slid away. */
    private static void refresh(View page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        AppTestSupport.waitForRequests();
    }

    private static GridView menu(View page) {
        return (GridView) page.findViewById(R.id.gridView);
    }

    /** The badge of a menu item as shown, "" when hidden. */
    private static String badge(View page, int item) {
        // getChildAt picks the grid's child view by index, the same position the menu constants
        // give.
        TextView badge = (TextView) menu(page).getChildAt(item).findViewById(R.id.tv_new_msg);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
