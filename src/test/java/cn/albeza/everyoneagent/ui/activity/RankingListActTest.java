/*
 * Tests seed started devices with started, log in, and build RankingListAct. The first test reads
 * the day and month tabs, the agent's own rank bar, the rules page, and the share card; sharing to
 * WeChat is judged by the SDK's own log line, since nothing is actually sent. The second test
 * begins with an agent who has no activations and an empty day. It adds a device for today,
 * confirms the date dialog, and sees one row while the agent stays unranked. The h1600dp qualifier
 * gives a tall screen, so the lists lay out more rows for the text reads.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The day's and the month's activation rankings with the agent's own place, the banner, the
 * rules, and sharing the ranking card to WeChat (an outside app: its SDK reports nothing sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RankingListActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Requests still running are let finish before the server stops, so none of them meets a
        // stopped server.
        AppTestSupport.waitForRequests();
        server.stop();
    }

    @Test
    public void showsTheDayAndMonthRankingsTheRulesAndSharesTheCard() {
        // Two devices for 10000002 and one for 10000004, all started yesterday, which the day
        // ranking shows on opening: 明哥 with two activations ahead of 强子 with one.
        started("10000002", -1);
        started("10000002", -1);
        started("10000004", -1);
        AppTestSupport.login("13800000004");
        RankingListAct act = start();
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_rank_banner).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.tv_no_banner).getVisibility());
        // Index 0 is skipped; in the second test the day list's first text is the date heading.
        assertEquals(Arrays.asList("明哥", "激活2个", "强子", "10000004", "1"), rows(act, 0).subList(1, 6));
        // The agent's own bar shows place 2, name, code and count.
        assertEquals(Arrays.asList("2", "强子", "10000004", "1"), ScreenTexts.texts(act.findViewById(R.id.ll_mine_rank)));

        ((TabLayout) act.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppTestSupport.waitForRequests();
        // The month tab adds a bonus to each row: 1000.00 for first and 500.00 for second, in line
        // with the rules text checked below.
        assertEquals(Arrays.asList("明哥", "激活2个", "获得奖金1000.00元", "强子", "10000004", "1", "奖金500.00元"), rows(act, 1).subList(1, 8));
        assertEquals(Arrays.asList("2", "强子", "10000004", "1", "奖金500.00元"), ScreenTexts.texts(act.findViewById(R.id.ll_mine_rank)));

        act.findViewById(R.id.title_top_right_rules_tv).performClick();
        // RuleAct opens ActivityRuleAct with the intent the rules button started, and takes the
        // HTML loaded into its WebView.
        RuleAct rules = new RuleAct(shadowOf(act).getNextStartedActivity());
        assertTrue(rules.text.contains("月榜前三名分别奖励1000元、500元、300元"));

        assertEquals("分享", ((TextView) act.findViewById(R.id.title_top_right_tv)).getText().toString());
        act.findViewById(R.id.title_top_right_tv).performClick();
        AppTestSupport.waitForRequests();
        // One idle second on the main looper lets delayed work run before the shown card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View shown = act.getWindow().getDecorView();
        // The card shows the masked name "M*4", the place, the count, the bonus and the two WeChat
        // targets.
        assertTrue(ScreenTexts.texts(shown).containsAll(Arrays.asList("M*4", "2", "1", "500.00", "微信好友", "朋友圈")));
        ScreenTexts.find(shown, "微信好友").performClick();
        AppTestSupport.waitForRequests();
        // No toast appears; the SDK's "sendReq failed" log shows the share request reached the
        // WeChat SDK.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    @Test
    public void aDayWithoutActivationsHasNoRankingAndAnAgentWithoutAnyIsUnranked() {
        AppTestSupport.login("13800000006");
        RankingListAct act = start();
        // The first fragment is the day ranking; its view holds the empty state and the date
        // picker.
        View day = act.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, day.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ll_mine_rank).getVisibility());

        // The device is added after the screen has loaded, so only the reload triggered by the
        // date dialog can bring it into the list.
        started("10000002", 0);
        day.findViewById(R.id.tv_rank_list_date).performClick();
        // The dialog is confirmed without changing it, and the list then comes back for today, as
        // the date heading below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        AppTestSupport.waitForRequests();
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(Calendar.getInstance().getTime());
        assertEquals(Arrays.asList(today, "明哥", "激活1个"), rows(act, 0));
        assertEquals(View.GONE, day.findViewById(R.id.ll_no_data).getVisibility());
        // 刘洋 has no devices, so the own bar shows "---" and 暂未上榜 in place of a place.
        assertEquals(Arrays.asList("---", "刘洋", "暂未上榜"), ScreenTexts.texts(act.findViewById(R.id.ll_mine_rank)));
    }

    private static RankingListAct start() {
        RankingListAct act = Robolectric.buildActivity(RankingListAct.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingListAct.class)).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    /**
     * The texts of the ranking on the tab.
     */
    private static List<String> rows(RankingListAct act, int tab) {
        // Fragments are in tab order, so index 0 is the day tab and index 1 is the month tab.
        return ScreenTexts.texts(act.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_list));
    }

    /**
     * A device of the agent started days from today.
     */
    private void started(String userCode, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        JsonObject device = new JsonObject();
        // nanoTime makes each serial distinct, even when one agent gets two devices in a row.
        device.addProperty("sn", "R" + System.nanoTime());
        device.addProperty("user_code", userCode);
        device.addProperty("status", "3");
        // The time is fixed at 00:00:01, so the device falls on its given day whatever hour the
        // test runs.
        device.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd 00:00:01").format(day.getTime()));
        server.state().insert("devices", device);
    }

    /**
     * ActivityRuleAct started as RankingListAct starts it, and the text its page shows.
     */
    private static final class RuleAct {
        final String text;

        RuleAct(Intent intent) {
            ActivityRuleAct act = Robolectric.buildActivity(ActivityRuleAct.class, intent).setup().get();
            text = shadowOf((WebView) act.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        }
    }
}
