/*
 * Opens the payment screens under Robolectric with a new server for each test, reusing start and
 * text from DevPurchaseActTest. One path is PayModeAct's web cashier; the other is
 * UnionpayQuickAct's SMS code dialog, driven through enterCode. Returning from the browser is
 * modelled by pausing and resuming the controller, after which the screen checks the order and
 * starts the next activity, read from its shadow. Setting the order's trans_status to "1" in the
 * server state is the only way these tests reach PayResultAct.
 */
package cn.albeza.everyoneagent.ui.activity;

import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.start;
import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Paying an order. The billing service can't be had: the web cashier and the quick-pay SMS
 * step leave the order unpaid and the app shows that; only these tests set an order paid (the
 * billing's trans_status) to reach PayResultAct.
 */
@RunWith(RobolectricTestRunner.class)
public class PayModeActTest {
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
    public void theWebCashierLeavesTheOrderUnpaidUntilTheBillingReportsItPaid() throws Exception {
        AppTestSupport.login("13800000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayModeAct.class)
                .putExtra("intentType", "0").putExtra("orderNumber", "PO202612150003").putExtra("price", "299.00");
        ActivityController<PayModeAct> controller = Robolectric.buildActivity(PayModeAct.class, intent).setup();
        PayModeAct act = controller.get();
        assertEquals("¥299.00", text(act, R.id.tv_pay_money));
        // Choosing the rl_alipay row sends a request, after which the order's trans_channel is
        // zfb.
        act.findViewById(R.id.rl_alipay).performClick();
        AppTestSupport.waitForRequests();
        act.findViewById(R.id.btn_submit_pay).performClick();
        Intent browser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // visit fetches the cashier address over HTTP, and the page says the order is unpaid.
        assertTrue(visit(browser.getDataString()).contains("订单未支付"));

        // Pause and resume stand for coming back from the browser; an unpaid order leads to
        // PurchaseOrderAct with intentType "0", listing the order as 待付款, and order_status stays
        // "1".
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        Intent orders = shadowOf(act).getNextStartedActivity();
        assertEquals(PurchaseOrderAct.class.getName(), orders.getComponent().getClassName());
        assertEquals("0", orders.getStringExtra("intentType"));
        PurchaseOrderAct unpaid = start(PurchaseOrderAct.class, orders);
        assertEquals(Arrays.asList("订单号：PO202612150003", "订单状态：待付款"),
                ScreenTexts.texts(unpaid.findViewById(R.id.rv_list)).subList(0, 2));
        JsonObject order = server.state().find("orders", "order_no", "PO202612150003");
        assertEquals("1", order.get("order_status").getAsString());
        assertEquals("zfb", order.get("trans_channel").getAsString());

        // A second screen for the same intent; trans_status is set after submitting and before the
        // resume, so the check on return finds it paid, opens PayResultAct and sets order_status
        // to "0".
        controller = Robolectric.buildActivity(PayModeAct.class, intent).setup();
        controller.get().findViewById(R.id.btn_submit_pay).performClick();
        order.addProperty("trans_status", "1");
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        PayResultAct result = start(PayResultAct.class, shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("订单金额：¥299.00", text(result, R.id.tv_order_money));
        assertEquals("订单编号：PO202612150003", text(result, R.id.tv_order_number));
        assertEquals("0", order.get("order_status").getAsString());
    }

    @Test
    public void returningUnpaidReopensTheCashierAndTheNextReturnFindsThePayment() throws Exception {
        AppTestSupport.login("13800000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayModeAct.class)
                .putExtra("intentType", "0").putExtra("orderNumber", "PO202612150003").putExtra("price", "299.00");
        ActivityController<PayModeAct> controller = Robolectric.buildActivity(PayModeAct.class, intent).setup();
        PayModeAct act = controller.get();
        // Here no channel is picked before submitting.
        act.findViewById(R.id.btn_submit_pay).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());

        // The first return, with the order unpaid, starts another ACTION_VIEW instead of the order
        // list.
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        Intent reopened = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reopened.getAction());
        assertTrue(visit(reopened.getDataString()).contains("订单未支付"));
        server.state().find("orders", "order_no", "PO202612150003").addProperty("trans_status", "1");
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        Intent next = shadowOf(act).getNextStartedActivity();
        // The null check turns a missing start into an assertion failure rather than a
        // NullPointerException.
        assertEquals(PayResultAct.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals("PO202612150003", next.getStringExtra("order"));
    }

    @Test
    public void quickPayTakesTheSmsCodeButLeavesTheOrderUnpaidUntilTheBillingReportsItPaid() {
        AppTestSupport.login("13800000004");
        JsonObject order = server.state().find("orders", "order_no", "PO202612150003");
        // The order is moved to user 10000004 so the quick-pay login owns it.
        order.addProperty("user_code", "10000004");
        Intent intent = new Intent().putExtra("orderNumber", "PO202612150003").putExtra("mMoney", "299.00");
        UnionpayQuickAct act = start(UnionpayQuickAct.class, intent);
        assertEquals("0044", text(act, R.id.tv_end_card_four));

        act.findViewById(R.id.btn_submit_pay).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // smsCode reads the code the server issued for this phone under fastPay; a correct code on
        // an unpaid billing gives a toast and leaves order_status at "1".
        enterCode(server.state().smsCode("13800000004", "fastPay"));
        assertEquals("支付服务暂不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.get("order_status").getAsString());

        order.addProperty("trans_status", "1");
        act.findViewById(R.id.btn_submit_pay).performClick();
        AppTestSupport.waitForRequests();
        // Picks a code that must differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        enterCode("000000".equals(server.state().smsCode("13800000004", "fastPay")) ? "111111" : "000000");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A new code is requested before the last try; with trans_status now "1", it opens
        // PayResultAct with the money extra and the order is recorded as paid through kj.
        act.findViewById(R.id.btn_submit_pay).performClick();
        AppTestSupport.waitForRequests();
        enterCode(server.state().smsCode("13800000004", "fastPay"));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(PayResultAct.class.getName(), next.getComponent().getClassName());
        assertEquals("299.00", next.getStringExtra("money"));
        assertEquals("0", order.get("order_status").getAsString());
        assertEquals("kj", order.get("trans_channel").getAsString());
    }

    private static void enterCode(String code) {
        // Works on the latest dialog, the code dialog opened by the submit click.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verify_code)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
    }

    /** What the browser shows for the address. */
    private static String visit(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            // The \A delimiter makes the whole stream one token, read as UTF-8; an empty body
            // makes next throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
