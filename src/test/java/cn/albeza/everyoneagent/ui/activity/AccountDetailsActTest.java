/*
 * Tests the account details screen, which is opened with an intent_flag and lists either this
 * month's income records or withdrawals loaded from the server. Each test starts a fresh server,
 * logs an agent in, and seeds rows through record and withdrawal before building the screen.
 * filter and pick drive the filter screen by hand and pass its result back, because Robolectric
 * does not return results between activities. pullUp sends a drag gesture to reach the next page.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.IncomeType;

import com.google.gson.JsonObject;
import com.ralmemex.android.view.TitleBar;

import java.time.LocalDate;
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
 * This month's income records and the withdrawals, paged, and the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsActTest {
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
    public void pagesThisMonthsIncomeThenShowsWithdrawalsOfTheAccountPicked() {
        AppTestSupport.login("13800000003");
        // Today's date in the rows' timestamp format, so these rows count as this month.
        String today = LocalDate.now() + " 10:00:00";
        // This month gets 100.00 plus ten rows of 1.00, which makes the 110.0 total; the 7.00 row
        // is dated last month and stays out.
        record(today, "224101", "100.00");
        record(LocalDate.now().minusMonths(1) + " 10:00:00", "224102", "7.00");
        for (int i = 0; i < 10; i++) {
            record(today, "224102", "1.00");
        }
        withdrawal(today, "224105", "300.00");
        withdrawal(today, "224124", "50.00");
        AccountDetailsAct act = start("total_income");
        RecyclerView list = act.findViewById(R.id.rv_list);
        // The header with the month total comes first, then the 100.00 row: its time, signed
        // amount and type name.
        assertEquals(Arrays.asList("本月总收入¥110.0", today, "+¥100.00", "交易分润"), ScreenTexts.texts(list).subList(0, 4));
        // With eleven records this month, 11 items now and 12 after the pull-up mean one record is
        // left for the next page.
        assertEquals(11, list.getAdapter().getItemCount());
        // The last loaded item is brought into view before the pull-up.
        list.scrollToPosition(10);
        AppTestSupport.waitForRequests();
        pullUp(act.findViewById(R.id.refreshLayout));
        assertEquals(12, list.getAdapter().getItemCount());

        ((TabLayout) act.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("总提现¥350.00", "提现金额", "¥300.00"), ScreenTexts.texts(list).subList(0, 3));

        ListView accounts = filter(act, R.id.rl_tx_account);
        assertEquals("机具款项账户", ((IncomeType.DataBean) accounts.getAdapter().getItem(2)).getTrans_name());
        // Picking the account at index 2 leaves only the 224124 withdrawal, so the total becomes
        // 50.00 and its order number WD224124 appears.
        pick(act, accounts, 2);
        List<String> shown = ScreenTexts.texts(list);
        assertEquals(Arrays.asList("总提现¥50.00", "提现金额", "¥50.00"), shown.subList(0, 3));
        assertTrue(shown.contains("WD224124"));
    }

    @Test
    public void leadersSeeNoDeviceOrLeaderTypesAndGetTheirSubsidyAsTheLeaderType() {
        // A leader, whose type list differs from that of the agent in the other test.
        AppTestSupport.login("13800000002");
        AccountDetailsAct act = start("withdraw");
        ListView types = filter(act, R.id.rl_income_type);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            names.add(((IncomeType.DataBean) types.getAdapter().getItem(i)).getTrans_name());
        }
        assertEquals(Arrays.asList("全部", "交易分润", "激活返现", "推荐奖励", "活动补贴", "管理津贴"), names);
        // Index 4 in the list above is the activity-subsidy type, and the expected texts come from
        // a record already in the seed data.
        pick(act, types, 4);
        assertEquals(Arrays.asList("总收入¥40.0", "2026-12-05 09:00:00", "+¥40.00", "大盟主活动补贴-E350000102"),
                ScreenTexts.texts(act.findViewById(R.id.rv_list)));
    }

    /**
     * The flag picks the starting view: "total_income" for income, "withdraw" for withdrawals.
     */
    private static AccountDetailsAct start(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailsAct.class).putExtra("intent_flag", flag);
        AccountDetailsAct act = Robolectric.buildActivity(AccountDetailsAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    /** Opens the filter screen from the title and its popup list from the row. */
    private static ListView filter(AccountDetailsAct act, int row) {
        ((TitleBar) act.findViewById(R.id.title_bar)).getTv_right().performClick();
        // The title click only records the filter intent, so the filter screen is built from it by
        // hand.
        Intent intent = shadowOf(act).getNextStartedActivity();
        AccDetailsScreenAct screen = Robolectric.buildActivity(AccDetailsScreenAct.class, intent).setup().get();
        screen.findViewById(row).performClick();
        // Waits for the requests that the row click starts before the popup is read.
        AppTestSupport.waitForRequests();
        // The popup is looked up through the application's latest popup window, not through either
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_window);
    }

    /** Picks the item, confirms the filter and hands its result back. */
    private static void pick(AccountDetailsAct act, ListView items, int position) {
        // The popup list was created by the filter screen, so its context is that screen.
        AccDetailsScreenAct screen = (AccDetailsScreenAct) items.getContext();
        // A null view is passed, with the id equal to the position.
        items.performItemClick(null, position, position);
        AppTestSupport.waitForRequests();
        screen.findViewById(R.id.btn_screen_confirm).performClick();
        // The filter screen's result is handed back manually, using its own intent as the request.
        shadowOf(act).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppTestSupport.waitForRequests();
    }

    private static void pullUp(View layout) {
        // Every event uses the same time t; only the positions change.
        long t = SystemClock.uptimeMillis();
        // Down at y 400, then moves in 20 px steps up to 0 and a release: an upward drag of 400
        // px.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        AppTestSupport.waitForRequests();
    }

    /**
     * Adds a credit income row for user code 10000003 straight into the server's state.
     */
    private void record(String time, String type, String amount) {
        JsonObject row = new JsonObject();
        row.addProperty("user_code", "10000003");
        row.addProperty("trans_type", type);
        row.addProperty("record_amount", amount);
        row.addProperty("debit_credit_side", "credit");
        row.addProperty("record_date", time);
        server.state().insert("income_records", row);
    }

    /**
     * The order number is "WD" plus the account code, so each row shows text the test can look
     * for; the fee and status are fixed.
     */
    private void withdrawal(String time, String account, String amount) {
        JsonObject row = new JsonObject();
        row.addProperty("settle_order", "WD" + account);
        row.addProperty("user_code", "10000003");
        row.addProperty("sub_type", account);
        row.addProperty("settle_amount", amount);
        row.addProperty("per_agent_fee", "3.00");
        row.addProperty("settle_account_no", "6222020010000000099");
        row.addProperty("settle_bank_name", "中国工商银行");
        row.addProperty("settle_status", "1");
        row.addProperty("create_time", time);
        server.state().insert("withdrawals", row);
    }
}
