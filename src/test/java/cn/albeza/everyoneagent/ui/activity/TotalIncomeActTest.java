/*
 * Shows the cumulative income as a list of years, each followed by its months and their amounts,
 * under a total taken from the launch extra. Tapping a month fetches its breakdown by type into a
 * dialog. Each test logs in on a fresh server. start() passes the total and waits for the list
 * request, and record() adds income rows before start() is called.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.IncomeInfo;

import com.google.gson.JsonObject;

import java.util.Arrays;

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
 * The cumulative income by month, grouped by year, and a month's income by type.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalIncomeActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsMonthsByYearAndAMonthByType() {
        TotalIncomeAct act = start();
        // The header shows the "total_income" extra exactly as passed; it is not summed from the
        // rows.
        assertEquals("1815.80", ((TextView) act.findViewById(R.id.tv_income_total)).getText().toString());
        View list = act.findViewById(R.id.rv_list);
        // Years come newest first, each followed by its months and their amounts.
        assertEquals(Arrays.asList("2026", "12月", "1548.80元", "2025", "4月", "267.00元"), ScreenTexts.texts(list));

        // clickRow taps the row that holds the text, and the wait lets the month's breakdown
        // request finish before the dialog is read.
        ScreenTexts.clickRow(ScreenTexts.find(list, "12月"));
        AppTestSupport.waitForRequests();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("12月总收入", "关闭", "交易分润", "1380.30", "激活返现", "80.00"), ScreenTexts.texts(dialog).subList(0, 6));
        ListAdapter byType = ((ListView) dialog.findViewById(R.id.lv_income_info)).getAdapter();
        // The adapter holds three income types, though only the first two appear in the checked
        // texts, so the third is read from its bean.
        assertEquals(3, byType.getCount());
        assertEquals("管理津贴", ((IncomeInfo.DataBean) byType.getItem(2)).getTrans_type());
    }

    @Test
    public void sumsEachMonthWithItsDebitsUnderItsYear() {
        // Worked example: a 100.00 credit and a 30.00 debit in November net to 70.00, listed under
        // 2026 after December.
        record("2026-11-03 10:00:00", "credit", "100.00");
        record("2026-11-20 10:00:00", "debit", "30.00");
        View list = start().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("2026", "12月", "1548.80元", "11月", "70.00元", "2025", "4月", "267.00元"),
                ScreenTexts.texts(list));
    }

    private TotalIncomeAct start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalIncomeAct.class).putExtra("total_income", "1815.80");
        TotalIncomeAct act = Robolectric.buildActivity(TotalIncomeAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    /**
     * Inserts one ledger row for agent 10000001 with a fixed type code. The side argument is
     * "credit" or "debit", and a debit is subtracted from its month's sum.
     */
    private void record(String date, String side, String amount) {
        JsonObject row = new JsonObject();
        row.addProperty("user_code", "10000001");
        row.addProperty("trans_type", "224101");
        row.addProperty("record_amount", amount);
        row.addProperty("debit_credit_side", side);
        row.addProperty("record_date", date);
        server.state().insert("income_records", row);
    }
}
