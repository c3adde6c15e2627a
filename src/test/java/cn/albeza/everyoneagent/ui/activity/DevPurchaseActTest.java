package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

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
 * The goods, a product's details, and submitting an order with the chosen colour, size,
 * quantity, delivery and the default address; the server keeps the order at the unit price of the
 * size times the quantity, and payment opens with that total.
 */
@RunWith(RobolectricTestRunner.class)
public class DevPurchaseActTest {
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
    public void ordersAProductAndOpensPaymentWithTheTotal() {
        DevPurchaseAct list = start(DevPurchaseAct.class, new Intent());
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.gridView)).getRefreshableView();
        // The grid lists two products.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 is clicked with no view; the details that follow are of the E350 product.
        grid.performItemClick(null, 0, 0);

        DevPurchaseDetailsAct details = start(DevPurchaseDetailsAct.class, shadowOf(list).getNextStartedActivity());
        assertEquals("电签POS E350", text(details, R.id.tv_name));
        assertEquals("¥99.00", text(details, R.id.tv_money));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ben_dev_pur_det_confim).getVisibility());
        details.findViewById(R.id.ben_dev_pur_det_confim).performClick();

        DevPurDetSubmitOrderV3Act submit = start(DevPurDetSubmitOrderV3Act.class, shadowOf(details).getNextStartedActivity());
        assertEquals("赵强", text(submit, R.id.tv_address_name));
        assertEquals("收货地址：江苏省南京市鼓楼区湖南路5号", text(submit, R.id.tv_address_content));
        // The form opens at quantity 5.
        assertEquals("5", text(submit, R.id.tv_dev_buy_number));
        // click builds the cell at that position through the adapter and asserts that the grid
        // handled the click.
        click((GridView) submit.findViewById(R.id.gv_dev_color), 1);
        click((GridView) submit.findViewById(R.id.gv_dev_size), 1);
        // Three plus taps take the quantity from 5 to 20, so each tap adds 5: 5 + 3 × 5 = 20.
        for (int i = 0; i < 3; i++) {
            submit.findViewById(R.id.iv_submit_plus).performClick();
            AppTestSupport.waitForRequests();
        }
        assertEquals("20", text(submit, R.id.tv_dev_buy_number));
        // The chosen size costs 89.00 a unit, so 20 × 89.00 = 1780.00, not the 99.00 shown on the
        // details screen.
        assertEquals("¥1780.00", text(submit, R.id.tv_pay_pric));
        submit.findViewById(R.id.rl_dispatching_mode).performClick();
        AppTestSupport.waitForRequests();
        // The delivery mode is chosen by tapping its text in the dialog the row opens.
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "快递配送").performClick();
        submit.findViewById(R.id.btn_submit_pay).performClick();
        AppTestSupport.waitForRequests();

        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayModeAct.class.getName(), pay.getComponent().getClassName());
        // The order row is looked up by the number passed to the payment screen.
        JsonObject order = server.state().find("orders", "order_no", pay.getStringExtra("orderNumber"));
        // Expected values, in order: the buyer's code, the chosen size's price id 104, quantity
        // 20, unit price 89.00, total 1780.00, status 1, send_type 1 and the default address.
        assertEquals(Arrays.asList("10000004", "104", "20", "89.00", "1780.00", "1", "1", "江苏省南京市鼓楼区湖南路5号"),
                Arrays.asList(order.get("user_code").getAsString(), order.get("goods_price_id").getAsString(),
                        order.get("num").getAsString(), order.get("price").getAsString(),
                        order.get("total_amount").getAsString(), order.get("order_status").getAsString(),
                        order.get("send_type").getAsString(), order.get("receiver_address").getAsString()));
        PayModeAct payMode = start(PayModeAct.class, pay);
        assertEquals("¥1780.00", text(payMode, R.id.tv_pay_money));
    }

    /**
     * Sets the intent's class to type before building, so either a started intent or a bare new
     * one opens that screen; returns once pending requests finish.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T act = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    /**
     * Reads the visible text of the TextView with that id.
     */
    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * The cell comes from the adapter rather than from the grid's children; the assertion fails if
     * no listener handled the click.
     */
    private static void click(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        assertTrue(grid.performItemClick(cell, position, position));
    }
}
