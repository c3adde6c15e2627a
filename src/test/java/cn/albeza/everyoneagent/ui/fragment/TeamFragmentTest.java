/*
 * Exercises HomeAct's team tab, with extra agents, merchants and trades written into the
 * StandInServer state before login. setUp seeds the data and logs in. It builds HomeAct through an
 * ActivityController, kept so a test can pause and resume it, switches the ViewPager to page 1 and
 * keeps the TeamFragment found there. The first test reads the direct and ally figures and applies
 * a join-date filter through TeamMerTimeScreenAct. It then opens the two explanation dialogs and
 * launches the menu screens. The second test walks the period tabs from last to first and checks
 * which seeded records each tab counts.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ui.activity.ExpandAct;
import cn.albeza.everyoneagent.ui.activity.HomeAct;
import cn.albeza.everyoneagent.ui.activity.MyAllysAct;
import cn.albeza.everyoneagent.ui.activity.MyMerchantAct;
import cn.albeza.everyoneagent.ui.activity.TeamMerTimeScreenAct;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.State;

/**
 * HomeAct's 团队 tab, as 10000006 with a direct merchant (MT1, active, registered today), an
 * old one (MT3, active) and an ally 10000099 (new today) with a merchant (MT2, inactive).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {
    private StandInServer server;
    private ActivityController<HomeAct> home;
    private TeamFragment team;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        State state = server.state();
        state.find("agents", "user_code", "10000006").addProperty("real_name", "刘洋");
        // The new agent is a child of id 6, whose node path is extended by 99, and it was created
        // today; so the direct side counts one new ally today (1名) and none in the other periods.
        state.insert("agents", row("id", "99", "user_code", "10000099", "parent_id", "6", "user_node", "1.3.6.99",
                "create_time", day(0)));
        // MT1's 3100.00 plus MT3's 0.00 gives the 3100.00 total for direct merchants, while the
        // period figures come from merchant_trades instead.
        state.insert("merchants", row("merchant_no", "MT1", "user_code", "10000006", "status", "1",
                "register_time", day(0), "trans_amount", "3100.00"));
        // The ally's merchant, inactive but registered today: it supplies the 30.00 total for ally
        // merchants and today's one new ally merchant.
        state.insert("merchants", row("merchant_no", "MT2", "user_code", "10000099", "status", "0",
                "register_time", day(0), "trans_amount", "30.00"));
        state.insert("merchants", row("merchant_no", "MT3", "user_code", "10000006", "status", "1",
                "register_time", "2025-01-01 10:00:00", "trans_amount", "0.00"));
        // Five MT1 trades at 0, 1, 3, 20 and 40 days back, worth 100, 200, 400, 800 and 1600.
        // Today sums to 100 and yesterday to 200. The seven days before today give 200+400 = 600,
        // and the thirty before today 200+400+800 = 1400; the 40-day trade falls in no period.
        int[] back = {0, 1, 3, 20, 40};
        for (int i = 0; i < back.length; i++) {
            // The shift doubles per step, e.g. i = 2 gives (100 << 2) = 400, so the string is
            // "400.00".
            state.insert("merchant_trades", row("merchant_no", "MT1", "trans_amount", (100 << i) + ".00",
                    "trans_time", day(back[i])));
        }
        // MT2's only trade is today's, so the ally side shows 30.00 on tab 0 and 0.00 on the
        // others.
        state.insert("merchant_trades", row("merchant_no", "MT2", "trans_amount", "30.00", "trans_time", day(0)));
        AppTestSupport.login("13800000006");
        // Kept as the controller, not the activity, so the first test can pause and resume HomeAct
        // around the filter screen.
        home = Robolectric.buildActivity(HomeAct.class).setup();
        AppTestSupport.waitForRequests();
        ((ViewPager) home.get().findViewById(R.id.vp_2)).setCurrentItem(1);
        AppTestSupport.waitForRequests();
        // If no TeamFragment is found, team stays null and each test fails on its first use of it.
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TeamFragment) {
                team = (TeamFragment) fragment;
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsDirectAndAllyFiguresFiltersActiveMerchantsAndOpensItsMenu() {
        // Today: direct 100.00 from MT1, one new ally and one new merchant (MT1); ally 30.00 from
        // MT2, no new allies and one new merchant (MT2).
        assertFigures("100.00", "1名", "1家", "30.00", "0名", "1家");
        // Both direct merchants, MT1 and MT3, are counted here before any filter.
        assertEquals("2", text(team.teamZlZyshsTv));
        assertEquals("3100.00", text(team.teamZlShjylTv));
        assertEquals("1", text(team.teamZlMyfzshsTv));
        assertEquals("30.00", text(team.teamZlMyshzjylTv));
        // Two before filtering: MT1 and MT3, both active; the filter below leaves one.
        assertEquals("2", text(team.teamZlMyshijhsTv));

        // Join dates picked in TeamMerTimeScreenAct (the picker opens on today): only MT1 joined then.
        home.pause();
        // Pausing HomeAct before the filter screen and resuming it after mirrors leaving and
        // coming back, and that return is when the filtered counts appear.
        click(team.teamMyzjlIv);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The recorded intent is fed to a newly built TeamMerTimeScreenAct, because Robolectric
        // only records the start and does not run the target screen.
        TeamMerTimeScreenAct screen = Robolectric.buildActivity(TeamMerTimeScreenAct.class, intent).setup().get();
        // Each date field opens a picker that opens on today; tv_finish accepts it unchanged, so
        // both bounds are today.
        for (int id : new int[]{R.id.tv_start_date, R.id.tv_end_date}) {
            click(screen.findViewById(id));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        }
        // Confirming must finish the screen before HomeAct is resumed.
        click(screen.findViewById(R.id.btn_screen_confirm));
        assertTrue(screen.isFinishing());
        home.resume();
        AppTestSupport.waitForRequests();
        // With join dates limited to today, only MT1 qualifies, so both counts drop from 2 to 1.
        assertEquals("1", text(team.teamZlMyshijhsTv));
        assertEquals("1", text(team.teamZlZyshsTv));

        // The two explanation dialogs open and close on their button.
        team.titleBar.getTv_right().performClick();
        closeExplanation();
        // The second explanation opens from the icon beside the active merchant count, through the
        // looper-idling click.
        click(team.teamZlMyshijhsIv);
        closeExplanation();

        // The menu grid: my merchants, my allies, the poster.
        assertEquals(MyMerchantAct.class.getName(), clickMenu(0).getComponent().getClassName());
        assertEquals(MyAllysAct.class.getName(), clickMenu(1).getComponent().getClassName());
        Intent poster = clickMenu(2);
        assertEquals(ExpandAct.class.getName(), poster.getComponent().getClassName());
        // The poster entry also passes its title as an extra.
        assertEquals("拓展商户", poster.getStringExtra("title"));
    }

    @Test
    public void periodTabsCoverTodayYesterdayAndTheSevenAndThirtyDaysBeforeToday() {
        // The expected direct totals for tab indexes 0 to 3, worked out from the MT1 trades seeded
        // in setUp.
        String[] direct = {"100.00", "200.00", "600.00", "1400.00"};
        // Going from the last tab to the first makes every select a real change, including tab 0
        // at the end, which was already selected when setUp finished.
        for (int tab = 3; tab >= 0; tab--) {
            team.tabLayout.getTabAt(tab).select();
            AppTestSupport.waitForRequests();
            // Only today holds the new ally, the new merchants and MT2's 30.00 trade; the count of
            // new ally users stays 0名 in every period.
            assertFigures(direct[tab], tab == 0 ? "1名" : "0名", tab == 0 ? "1家" : "0家",
                    tab == 0 ? "30.00" : "0.00", "0名", tab == 0 ? "1家" : "0家");
        }
    }

    private void assertFigures(String zyTrans, String zyUsers, String zyMers, String allyTrans, String allyUsers,
            String allyMers) {
        // Joining all six values into one string makes a failure show every figure at once.
        assertEquals(zyTrans + zyUsers + zyMers + allyTrans + allyUsers + allyMers,
                text(team.teamZySyjylTv) + text(team.teamZyXzmyTv) + text(team.teamZyXzsTv)
                        + text(team.teamMySyjylTv) + text(team.teamMyXzmyTv) + text(team.teamMyXzsTv));
    }

    /** A click through a ButterKnife binding, which takes the next click only once the looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void closeExplanation() {
        // Takes the dialog shown most recently, so this must run right after the click that opened
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_screen_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    private Intent clickMenu(int position) {
        // A null view with the position used as the id reaches the grid's item listener as a tap
        // on that cell would.
        team.sgvMeShop.performItemClick(null, position, position);
        // Read from HomeAct's shadow, since the menu screens are started from that activity.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Noon on the day daysBack before today, e.g. 1 gives yesterday's date followed by "
     * 12:00:00".
     */
    private static String day(int daysBack) {
        return LocalDate.now().minusDays(daysBack) + " 12:00:00";
    }

    /**
     * Reads the arguments as alternating names and values; an odd count throws
     * ArrayIndexOutOfBoundsException at the last name.
     */
    private static JsonObject row(String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        return row;
    }
}
