/*
 * Tests the institution's merchant list and a merchant's details against the server's seeded
 * merchants and devices. start builds MyMerchantAct with an inputType extra and waits for the
 * first page. names binds every adapter row through row to read its name, and pullUp drives a
 * touch drag on the refresh layout to load the next page. choose works the bar's drop-downs, and
 * the filter test hands MerScreenAct's result back by hand to apply its ranges. Two tests insert
 * rows into the server's tables before acting, so their expectations rest on that added data.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonObject;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The institution's merchants (13800000001, twelve in its team), paged ten a time, and a
 * merchant's details; the merchant filter (query type, sort, search, MerScreenAct's ranges).
 */
@RunWith(RobolectricTestRunner.class)
public class MyMerchantActTest {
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
    public void pagesTheTeamsMerchantsAndOpensADetail() {
        // "0" lists all merchants and "1" only today's new ones, as the empty-state test shows.
        MyMerchantAct act = start("0");
        assertEquals("商户总计", text(act, R.id.tv_new_mer));
        assertEquals("12", text(act, R.id.ally_zmys_tv));
        // The total is shown in units of ten thousand yuan with two decimals.
        assertEquals("142.67万元", text(act, R.id.ally_zjyl_tv));
        // The first page holds ten of the twelve merchants, in the order the server returns them.
        assertEquals(Arrays.asList("静雅花艺", "团结湖书店", "亮马桥药房", "双井面馆", "芳华美容院", "老李早餐铺",
                "三里屯洗衣店", "朝阳便利店", "望京水果店", "明辉五金店"), names(act));

        // The second page adds the last two, so the adapter now holds all twelve.
        pullUp(act);
        assertEquals(12, names(act).size());
        assertEquals(Arrays.asList("国贸咖啡馆", "建国烟酒行"), names(act).subList(10, 12));
        // With none left, a third pull only brings up the no-more-data toast.
        pullUp(act);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // Position 7 is the eighth name on the list; the started intent is read only after a wait
        // for requests.
        row(act, 7).performClick();
        AppTestSupport.waitForRequests();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(MerDetailsAct.class.getName(), detail.getComponent().getClassName());
        MerDetailsAct details = Robolectric.buildActivity(MerDetailsAct.class, detail).setup().get();
        List<String> shown = new ArrayList<>();
        for (int id : new int[] {R.id.tv_mer_details_number, R.id.tv_mer_details_name, R.id.tv_mer_details_phone,
                R.id.tv_mer_details_mer_state, R.id.tv_mer_details_my_state, R.id.tv_mer_ywcp_01, R.id.tv_mer_jj_01}) {
            shown.add(text(details, id));
        }
        // The phone shows its first three and last four digits with the rest masked.
        assertEquals(Arrays.asList("M202501000101", "朝阳便利店", "139****0001", "正常", "赵强", "电签POS E350",
                "电签POS E350"), shown);
    }

    @Test
    public void aDetailShowsTheStatusOfEachOfTheMerchantsTerminals() {
        // The merchant's device is copied twice with only sn, hp_id and type_name changed, so all
        // three terminals belong to the same merchant.
        JsonObject device = server.state().find("devices", "merchant_no", "M202501000101");
        for (String[] more : new String[][] {{"P20000191", "2", "智能POS P2"}, {"Q10000191", "3", "收款码牌 Q1"}}) {
            JsonObject terminal = device.deepCopy();
            terminal.addProperty("sn", more[0]);
            terminal.addProperty("hp_id", more[1]);
            terminal.addProperty("type_name", more[2]);
            server.state().insert("devices", terminal);
        }
        MyMerchantAct act = start("0");
        row(act, 7).performClick();
        AppTestSupport.waitForRequests();
        MerDetailsAct details = Robolectric.buildActivity(MerDetailsAct.class, shadowOf(act).getNextStartedActivity())
                .setup().get();
        // Terminals are joined by a blank line in the order they were inserted, and tv_mer_jj_02
        // lists each status in the same order.
        assertEquals("电签POS E350\n\n智能POS P2\n\n收款码牌 Q1", text(details, R.id.tv_mer_jj_01));
        assertEquals("已使用\n\n已使用\n\n已使用", text(details, R.id.tv_mer_jj_02));
    }

    @Test
    public void filtersByTypeSortSearchAndScreenRanges() {
        MyMerchantAct act = start("0");
        // Row 1 of the type drop-down keeps seven of the twelve merchants.
        choose(act, R.id.qbsh_rl, 1);
        assertEquals("直营商户", text(act, R.id.tv_all_mer));
        assertEquals("7", text(act, R.id.ally_zmys_tv));
        // Row 3 of the same drop-down keeps ten.
        choose(act, R.id.qbsh_rl, 3);
        assertEquals("10", text(act, R.id.ally_zmys_tv));
        // Row 1 of the sort drop-down reorders the list; only its first three names are checked.
        choose(act, R.id.mrpx_rl, 1);
        assertEquals(Arrays.asList("明辉五金店", "国贸咖啡馆", "朝阳便利店"), names(act).subList(0, 3));

        ((EditText) act.findViewById(R.id.mer_search_et)).setText("13911110003");
        act.findViewById(R.id.search_mer_tv).performClick();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("静雅花艺"), names(act));

        // The trade is dated today, so it falls inside the date that the filter screen picks
        // below.
        JsonObject trade = new JsonObject();
        trade.addProperty("merchant_no", "M202501000108");
        trade.addProperty("trans_amount", "66.00");
        trade.addProperty("trans_time", LocalDate.now() + " 08:00:00");
        server.state().insert("merchant_trades", trade);
        ((EditText) act.findViewById(R.id.mer_search_et)).setText("");
        click(act.findViewById(R.id.search_mer_tv));
        AppTestSupport.waitForRequests();
        ScreenTexts.find(act.getWindow().getDecorView(), "筛选").performClick();
        Intent toScreen = shadowOf(act).getNextStartedActivity();
        MerScreenAct screen = Robolectric.buildActivity(MerScreenAct.class, toScreen).setup().get();
        ((EditText) screen.findViewById(R.id.et_trant_count_start)).setText("1");
        ((EditText) screen.findViewById(R.id.et_trant_count_end)).setText("3");
        screen.findViewById(R.id.btn_screen_confirm).performClick();
        // A trade-count range without a trade date is refused with a toast and no result.
        assertEquals("请输入交易时间", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.tv_screen_start_date));
        // Finishing the date dialog unchanged takes today, as the start-of-day time in
        // mTransTimeStar shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        click(screen.findViewById(R.id.btn_screen_confirm));
        Intent ranges = shadowOf(screen).getResultIntent();
        assertEquals(LocalDate.now() + " 00:00:00", ranges.getStringExtra("mTransTimeStar"));

        // Fed back with RESULT_OK, as if MerScreenAct had returned to the list.
        shadowOf(act).receiveResult(toScreen, Activity.RESULT_OK, ranges);
        AppTestSupport.waitForRequests();
        // Only the merchant with the added trade falls within 1 to 3 trades, and the total shows
        // that trade's 66.00.
        assertEquals(Arrays.asList("望京水果店"), names(act));
        assertEquals("66.00", text(act, R.id.ally_zjyl_tv));
    }

    @Test
    public void todaysNewMerchantsShowTheEmptyState() {
        // Today's list is empty here, so the no-data view shows and a toast prompts to expand.
        MyMerchantAct act = start("1");
        assertEquals("今日新增商户总计", text(act, R.id.tv_new_mer));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("暂时没有商户，快去拓展吧", ShadowToast.getTextOfLatestToast());
    }

    /** A tap, once ButterKnife's click debouncing has let the last tap go. */
    private static void click(View view) {
        // Idling before the tap lets the previous tap's debounce clear, so this tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static MyMerchantAct start(String inputType) {
        // inputType is passed as a String, not an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMerchantAct.class).putExtra("inputType", inputType);
        MyMerchantAct act = Robolectric.buildActivity(MyMerchantAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    /** Opens the drop-down of the bar item and taps its row; the list reloads 250 ms later. */
    private static void choose(MyMerchantAct act, int barItem, int row) {
        act.findViewById(barItem).performClick();
        // The popup is taken from the application shadow as the one shown last.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_popup_window);
        // The row number serves as both position and id.
        rows.performItemClick(null, row, row);
        // 300 ms covers the 250 ms delay before the list reloads, and the wait then lets the
        // reload request finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppTestSupport.waitForRequests();
    }

    /** Scrolls to the last row and pulls the list up for the next page. */
    private static void pullUp(MyMerchantAct act) {
        // Idling two seconds first lets earlier posted work finish before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = list(act);
        // The drag only loads more once the list sits at its last row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = act.findViewById(R.id.refreshLayout);
        // All events share one timestamp: DOWN at y 400, MOVE in 20-pixel steps from 380 to 0,
        // then UP at 0, a 400-pixel upward pull.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        AppTestSupport.waitForRequests();
    }

    private static RecyclerView list(MyMerchantAct act) {
        return (RecyclerView) act.findViewById(R.id.rv_list);
    }

    /** The list's row at position, bound as the list binds it, scrolled to or not. */
    private static View row(MyMerchantAct act, int position) {
        // A fresh holder is created and bound for the position instead of reading a child of the
        // list, so the view returned is new and not attached to the list.
        RecyclerView.Adapter adapter = list(act).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(act), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The merchant names of the list's rows. */
    private static List<String> names(MyMerchantAct act) {
        List<String> names = new ArrayList<>();
        // Counts the adapter's items rather than the laid-out children, so rows off screen are
        // included.
        for (int i = 0; i < list(act).getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(act, i).findViewById(R.id.item_mer_name)).getText().toString());
        }
        return names;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
