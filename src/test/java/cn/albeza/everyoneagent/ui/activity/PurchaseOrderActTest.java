/*
 * Tests seed eleven unpaid orders by copying a seeded order record, then drive PurchaseOrderAct.
 * The first test checks a first page of ten, tab switches that reload the list, and a pull-up that
 * brings the eleventh order. It then opens one order in OrderDetailsAct and advances the main
 * looper clock until the order shows as closed. The second test checks that pausing and resuming
 * after a pull-up leaves exactly the first page, with no order repeated. start and text come from
 * DevPurchaseActTest, and orderNumbers reads the adapter's data rather than rendered rows.
 */
package cn.albeza.everyoneagent.ui.activity;

import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.start;
import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.adapter.PurOrderAdapter;
import cn.albeza.everyoneagent.bean.PurOrderInfo;
import cn.albeza.everyoneagent.view.MyTabLayout;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * My purchase orders by status tab, ten a page with more on a pull-up, and an order awaiting
 * payment in OrderDetailsAct, counting down the three hours it may be paid in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000004");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsOrdersByStatusPagesAndCountsDownAnUnpaidOrder() {
        // With i from 1 to 11 the numbers run from PO202612010011 to PO202612010021, created one
        // to eleven hours back. The newest, 0011, heads the list, and the oldest, 0021, is the
        // eleventh order that only the pull-up brings.
        for (int i = 1; i <= 11; i++) {
            unpaidOrder("PO2026120100" + (10 + i), -i);
        }
        PurchaseOrderAct act = start(PurchaseOrderAct.class, new Intent().putExtra("intentType", "1"));
        View list = act.findViewById(R.id.rv_list);
        // Eleven orders were seeded but only ten show, so one page holds ten.
        assertEquals(10, orderNumbers(list).size());
        assertEquals(Arrays.asList("订单号：PO202612010011", "订单状态：待付款"), ScreenTexts.texts(list).subList(0, 2));
        assertTrue(ScreenTexts.texts(list).contains("立即付款"));

        MyTabLayout tabs = act.findViewById(R.id.tabLayout);
        // Tab 3 holds only PO202612120002, an order from the server's seed data in its after-sales
        // state.
        tabs.getTabAt(3).select();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("PO202612120002"), orderNumbers(list));
        assertTrue(ScreenTexts.texts(list).contains("订单状态：已发货（售后中）"));
        // Tab 5 has no orders, so the empty-list text is shown instead.
        tabs.getTabAt(5).select();
        AppTestSupport.waitForRequests();
        assertEquals("暂时没有采购订单", text(act, R.id.tv_no_data));
        tabs.getTabAt(1).select();
        AppTestSupport.waitForRequests();
        // Selecting tab 1 again reloads page one, so the list is back to ten rows.
        assertEquals(10, orderNumbers(list).size());
        ((RecyclerView) list).scrollToPosition(9);
        // pullUp needs the list at its end; row 9 is the last of the ten loaded.
        pullUp(act.findViewById(R.id.refreshLayout));
        assertEquals(11, orderNumbers(list).size());
        assertEquals("PO202612010021", orderNumbers(list).get(10));

        ((RecyclerView) list).scrollToPosition(0);
        AppTestSupport.waitForRequests();
        // The first order's row must be laid out for ScreenTexts.find to locate its text, hence
        // the scroll to 0 and the idle beforehand.
        ScreenTexts.row(ScreenTexts.find(list, "订单号：PO202612010011")).performClick();
        OrderDetailsAct details = start(OrderDetailsAct.class, shadowOf(act).getNextStartedActivity());
        assertEquals("待付款", text(details, R.id.tv_order_status));
        // PO202612010011 was made one hour and one second ago; three hours minus 1:00:01 leaves
        // 1:59:59, shown as 01:59:59. The assertion message carries the full text if it fails.
        assertTrue(text(details, R.id.countDownView), text(details, R.id.countDownView).startsWith("剩余支付时间 01:5"));
        assertEquals("收货人：赵强", text(details, R.id.tv_receiver));
        assertEquals("张建国", text(details, R.id.tv_seller_info));
        details.findViewById(R.id.btn_confirm).performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PayModeAct.class.getName(), pay.getComponent().getClassName());
        // unpaidOrder changes no amount, so the price passed to PayModeAct comes from the copied
        // seed order.
        assertEquals("299.00", pay.getStringExtra("price"));

        // Two hours on the main looper clock take the 1:59:59 countdown past zero; the order then
        // shows as closed and the pay button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals("已关闭", text(details, R.id.tv_order_status));
        assertEquals(View.GONE, details.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void returningToTheListAfterLoadingMoreShowsEachOrderOnce() {
        for (int i = 1; i <= 11; i++) {
            unpaidOrder("PO2026120100" + (10 + i), -i);
        }
        // The controller is kept so the activity can later be paused and resumed, as when the user
        // comes back to it from another screen.
        ActivityController<PurchaseOrderAct> controller = Robolectric.buildActivity(PurchaseOrderAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderAct.class).putExtra("intentType", "0")).setup();
        AppTestSupport.waitForRequests();
        PurchaseOrderAct act = controller.get();
        View list = act.findViewById(R.id.rv_list);
        List<String> firstPage = orderNumbers(list);
        ((RecyclerView) list).scrollToPosition(9);
        pullUp(act.findViewById(R.id.refreshLayout));
        assertEquals(11, orderNumbers(list).size());

        // After coming back, the list must hold the first page exactly once: the same ten numbers
        // in order, all distinct, and not those ten added onto the eleven.
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        assertEquals(firstPage, orderNumbers(list));
        assertEquals(10, new HashSet<>(orderNumbers(list)).size());
    }

    /**
     * An order of the agent awaiting payment, made hoursAgo hours from now (negative: in the past)
     * and one second earlier: create_time keeps whole seconds and the countdown rounds up, so
     * without that second a fast run would still show the full 02:00:00 left.
     */
    private void unpaidOrder(String orderNo, int hoursAgo) {
        // A seeded order is deep-copied so every other field matches a real order. Only id,
        // number, owner, receiver and creation time are replaced, and the source record itself is
        // left untouched.
        JsonObject order = server.state().find("orders", "order_no", "PO202612150003").deepCopy();
        // nextId gives the copy its own id so the insert does not clash with the record it was
        // copied from.
        order.addProperty("id", server.state().nextId("orders"));
        order.addProperty("order_no", orderNo);
        order.addProperty("user_code", "10000004");
        order.addProperty("receiver", "赵强");
        order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + hoursAgo * 3600000L - 1000)));
        server.state().insert("orders", order);
    }

    /** Drags the list, scrolled to its end, up past its footer and lets go, as a user loads more. */
    private static void pullUp(View layout) {
        // Two idle seconds on the main looper let the earlier scroll and any delayed posts settle
        // before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Every event shares timestamp t. The finger goes down at y 400, moves in 20 steps of 20
        // pixels from 380 to 0, and lifts at 0, a 400-pixel upward drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        AppTestSupport.waitForRequests();
    }

    /** The order numbers of the list's rows. */
    static List<String> orderNumbers(View list) {
        List<String> numbers = new ArrayList<>();
        // Reading the adapter's orders counts rows that are not laid out. The casts assume a
        // RecyclerView backed by PurOrderAdapter.
        for (PurOrderInfo.Data.Content order : ((PurOrderAdapter) ((RecyclerView) list).getAdapter()).getOrders()) {
            numbers.add(order.getOrder_no());
        }
        return numbers;
    }
}
