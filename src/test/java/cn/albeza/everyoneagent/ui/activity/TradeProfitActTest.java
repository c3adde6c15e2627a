/*
 * Opens the profit screen in the mode chosen by the "intent_flag" extra. "profit" shows the volume
 * ladder with the agent's level and rate. "ally" hides the trade-profit block and lists ally tiers
 * with the agent's tier. start() sets the target class on the intent it is given and waits for the
 * screen's requests, so callers pass a bare intent carrying only extras.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The profit ladder with the agent's level; the ally tiers with the agent's tier.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeProfitActTest {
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
    public void showsTheLadderWithTheAgentsLevelOrTheLevelPassed() {
        AppTestSupport.login("13800000004");
        TradeProfitAct act = start(new Intent().putExtra("intent_flag", "profit"));
        assertEquals(Arrays.asList("0-50万元", "万4", "50万元-200万元", "万5", "200万元-500万元", "万6", "500万元-1000万元", "万7",
                "1000万元以上", "万8"), ScreenTexts.texts(act.findViewById(R.id.slv)));
        // Without a level extra, the level and rate come from the server for the logged-in agent:
        // here Lv.2 and the second rung's rate.
        assertEquals("Lv.2", text(act, R.id.tv_current_level));
        assertEquals("万5", text(act, R.id.tv_current_profit));

        AppTestSupport.login("13800000001");
        // When "level" and "profit" extras are supplied they are shown: level "5" as Lv.5, and
        // profit 8.0 as 万8.
        act = start(new Intent().putExtra("intent_flag", "profit").putExtra("level", "5").putExtra("profit", 8.0));
        assertEquals("Lv.5", text(act, R.id.tv_current_level));
        assertEquals("万8", text(act, R.id.tv_current_profit));
    }

    @Test
    public void showsTheAllyTiersWithTheAgentsTier() {
        AppTestSupport.login("13800000002");
        TradeProfitAct act = start(new Intent().putExtra("intent_flag", "ally"));
        assertEquals("钻石盟主", text(act, R.id.tv_ally_level));
        // In ally mode the trade-profit block is GONE. Only the first two tiers are compared,
        // three texts each.
        assertEquals(View.GONE, act.findViewById(R.id.rl_trade_profit).getVisibility());
        assertEquals(Arrays.asList("盟主", "发展0名或以上团队月交易量≥0万元的直属盟主", "发展数 X 0元", "黄金盟主",
                "发展3名或以上团队月交易量≥10万元的直属盟主", "发展数 X 100元"), ScreenTexts.texts(act.findViewById(R.id.slv)).subList(0, 6));
    }

    private static String text(TradeProfitAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static TradeProfitAct start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), TradeProfitAct.class);
        TradeProfitAct act = Robolectric.buildActivity(TradeProfitAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }
}
