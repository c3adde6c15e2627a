/*
 * Tests the after-sale flow for a logged-in ally: the order list's after-sale tab, a request's
 * details, the link to its related order, and cancelling it. The list activity is kept in a
 * controller so that after the cancel it can be paused and resumed and checked again. start and
 * text are shared with DevPurchaseActTest.
 */
package cn.albeza.everyoneagent.ui.activity;

import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.start;
import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.view.MyTabLayout;

import java.util.Arrays;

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
 * My after-sale requests in the order list's after-sale tab, a request's details with its
 * related order, and cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleDetailsActTest {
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
    public void showsARequestItsOrderAndCancelsIt() {
        // The controller is kept so the list can be paused and resumed after the cancel.
        ActivityController<PurchaseOrderAct> controller = Robolectric.buildActivity(PurchaseOrderAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderAct.class).putExtra("intentType", "1")).setup();
        AppTestSupport.waitForRequests();
        PurchaseOrderAct orders = controller.get();
        ((MyTabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(4).select();
        AppTestSupport.waitForRequests();
        View list = orders.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("售后编号：AS202612140001", "售后状态：待处理"), ScreenTexts.texts(list).subList(0, 2));
        // A pending request offers the cancel action in its row.
        assertTrue(ScreenTexts.texts(list).contains("取消申请"));

        // The click goes to the row that holds the request number, not to the text itself.
        ScreenTexts.row(ScreenTexts.find(list, "售后编号：AS202612140001")).performClick();
        AfterSaleDetailsAct details = start(AfterSaleDetailsAct.class, shadowOf(orders).getNextStartedActivity());
        assertEquals("待处理", text(details, R.id.tv_status));
        assertEquals("换货", text(details, R.id.tv_type));
        assertEquals("一台机具无法开机，申请换货。", text(details, R.id.tv_after_sale_explain));
        assertEquals("取消申请", text(details, R.id.btn_left));
        // The right button only starts the related order's screen; the test checks the recorded
        // intent and does not build it.
        details.findViewById(R.id.btn_right).performClick();
        Intent related = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderDetailsAct.class.getName(), related.getComponent().getClassName());
        assertEquals("PO202612120002", related.getStringExtra("order_no"));

        AppTestSupport.waitForRequests();
        // The left button cancels; the screen closes and the server row's status becomes "3".
        details.findViewById(R.id.btn_left).performClick();
        AppTestSupport.waitForRequests();
        assertTrue(details.isFinishing());
        assertEquals("3", server.state().find("after_sales", "id", "1").get("status").getAsString());
        // The list is paused and resumed, as when returning from the details screen, before its
        // texts are read again.
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        assertEquals("售后状态：已取消", ScreenTexts.texts(list).get(1));
        // Once cancelled, the row no longer offers the cancel action.
        assertTrue(!ScreenTexts.texts(list).contains("取消申请"));
    }
}
