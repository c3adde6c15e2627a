/*
 * Drives HomeAct's income tab under Robolectric, against a StandInServer that is started before
 * each test and stopped after it, with an account logged in before HomeAct is built. Each test
 * builds the activity and waits for its requests. It then selects tab index 2, waits again, finds
 * the InComeFragment among the support fragments and reads that fragment's view. The first test
 * reseeds the trade table so the direct and ally lines are known, checks today and the second
 * period tab, then clicks two rows and reads the intents Robolectric recorded. The second test
 * logs in as another account and checks only that the device fund row is hidden.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ui.activity.HomeAct;
import cn.albeza.everyoneagent.ui.activity.TradeProfitAct;
import cn.albeza.everyoneagent.ui.activity.WithDrawAct;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The income tab of HomeAct for the institution (13800000001), and a leader's without the
 * device fund.
 */
@RunWith(RobolectricTestRunner.class)
public class InComeFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // This account is set for every test; the second test logs in again before building
        // HomeAct, which replaces it.
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        // JUnit runs this after each test whether or not it passed, so every test gets its own
        // freshly started server.
        server.stop();
    }

    @Test
    public void showsIncomeBalancesVolumesAndOpensWithdrawalAndLadder() {
        // only these trades: a direct merchant's and an ally's merchant's today, one of yesterday
        for (JsonObject seeded : server.state().table("merchant_trades")) {
            server.state().remove("merchant_trades", seeded);
        }
        // Today's trades, 150.00 under one merchant and 80.00 under another; the assertions below
        // show the first counted as direct and the second as ally.
        trade("M202501000107", "150.00", LocalDate.now());
        trade("M202501000101", "80.00", LocalDate.now());
        // The only trade from yesterday: 30.00 for the direct merchant, which the second period
        // tab must show, with the ally line at 0.00.
        trade("M202501000107", "30.00", LocalDate.now().minusDays(1));
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        // Lets the requests made during setup finish before the tab changes, so the tab's own
        // requests are awaited separately.
        AppTestSupport.waitForRequests();
        // Index 2 is the income tab; the wait that follows lets its requests return before the
        // view is read.
        home.setSelectDefaultIndex(2);
        AppTestSupport.waitForRequests();
        View page = fragment(home).getView();

        // These balances follow from the server's seeded records for this account, not from the
        // three trades above; only the direct and ally lines reflect those.
        assertEquals("1815.80", text(page, R.id.tv_income_total));
        assertEquals("12980.50", text(page, R.id.tv_income_balance));
        assertEquals("3200.00", text(page, R.id.tv_income_devices_money));
        // The device fund row is visible for this account; the second test checks that it is GONE
        // for a leader.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_income_devices_money).getVisibility());
        assertEquals("880.00", text(page, R.id.tv_income_activity_bonus));
        assertEquals("Lv.5", text(page, R.id.tv_profit_level));
        assertEquals("直营商户交易：150.00元", text(page, R.id.tv_income_zy));
        assertEquals("盟友商户交易：80.00元", text(page, R.id.tv_income_ally));

        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppTestSupport.waitForRequests();
        assertEquals("直营商户交易：30.00元", text(page, R.id.tv_income_zy));
        assertEquals("盟友商户交易：0.00元", text(page, R.id.tv_income_ally));

        // The activity bonus row opens WithDrawAct carrying the bonus shown above, 880.00, as
        // "balance", together with the flag and rate checked below.
        page.findViewById(R.id.rl_income_activity_bonus).performClick();
        AppTestSupport.waitForRequests();
        // getNextStartedActivity pops the oldest recorded start, so each click is checked against
        // its own intent.
        Intent withdraw = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithDrawAct.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("224106", withdraw.getStringExtra("intent_flag"));
        assertEquals("880.00", withdraw.getStringExtra("balance"));
        assertEquals("0.006", withdraw.getStringExtra("rate"));

        // The level row opens TradeProfitAct with the level as the text "5", matching the Lv.5
        // label, and the profit as a double extra.
        page.findViewById(R.id.rl_profit_level).performClick();
        AppTestSupport.waitForRequests();
        Intent ladder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TradeProfitAct.class.getName(), ladder.getComponent().getClassName());
        assertEquals("profit", ladder.getStringExtra("intent_flag"));
        assertEquals("5", ladder.getStringExtra("level"));
        // A zero delta means the extra must equal 8.0 exactly.
        assertEquals(8.0, ladder.getDoubleExtra("profit", 0), 0);
    }

    @Test
    public void aLeadersIncomeTabHasNoDeviceFundRow() {
        // Overrides the login from startServer before HomeAct is built, so this account's data
        // fills the tab.
        AppTestSupport.login("13800000002");
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        home.setSelectDefaultIndex(2);
        AppTestSupport.waitForRequests();
        assertEquals(View.GONE, fragment(home).getView().findViewById(R.id.rl_income_devices_money).getVisibility());
    }

    /**
     * Stores a trade at 10:00:00 on the given day; LocalDate prints as yyyy-MM-dd, so the time
     * string is that date followed by " 10:00:00".
     */
    private void trade(String merchantNo, String amount, LocalDate day) {
        JsonObject row = new JsonObject();
        row.addProperty("merchant_no", merchantNo);
        row.addProperty("trans_amount", amount);
        row.addProperty("trans_time", day + " 10:00:00");
        server.state().insert("merchant_trades", row);
    }

    /**
     * Returns the first InComeFragment the manager holds; throwing AssertionError here keeps a
     * missing tab from showing up later as a NullPointerException.
     */
    private static InComeFragment fragment(HomeAct home) {
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InComeFragment) {
                return (InComeFragment) fragment;
            }
        }
        throw new AssertionError("no income tab");
    }

    /**
     * Assumes the id names a TextView; any other view type fails with a ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
