/*
 * Checks the institution's application orders list on a screen tall enough for every row. The
 * first test reads the order numbers from the list, then opens one order's details and checks the
 * buyer, address, status and payment shown. The second switches status tabs, then opens the filter
 * screen from the title bar and feeds its result back with the list paused and resumed. Each tab
 * switch and each result is followed by a wait for requests before the list is read.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.view.MyTabLayout;

import com.ralmemex.android.view.TitleBar;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The institution's application orders (申购订单) by status tab and filter, and an order's
 * details. The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DevApplyOrderActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        AppTestSupport.waitForRequests(); // runs ButterKnife's click re-enable, a static flag
        server.stop();
    }

    @Test
    public void listsTheTeamsOrdersAndOpensAnOrdersDetails() {
        DevApplyOrderAct act = start().get();
        View list = act.findViewById(R.id.rv_list);
        // Four orders across every status, newest first.
        assertEquals(Arrays.asList("PO202612160004", "PO202612150003", "PO202612120002", "PO202504150001"), orderNumbers(list));
        // A pending order offers 立即发货 and a closed order is labelled as closed, both under the all
        // tab.
        assertTrue(ScreenTexts.texts(list).containsAll(Arrays.asList("订单状态：待发货", "立即发货", "订单状态：已关闭")));

        ScreenTexts.row(ScreenTexts.find(list, "订单号：PO202612160004")).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        DevApplyDetailsAct details = Robolectric.buildActivity(DevApplyDetailsAct.class, next).setup().get();
        AppTestSupport.waitForRequests();
        assertTrue(ScreenTexts.texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("赵强",
                "收货地址：江苏省南京市鼓楼区湖南路5号", "待发货", "（由机构发货）", "PO202612160004", "微信", "立即发货")));
    }

    @Test
    public void filtersByStatusTabAndByTheFilterScreen() {
        ActivityController<DevApplyOrderAct> controller = start();
        DevApplyOrderAct act = controller.get();
        View list = act.findViewById(R.id.rv_list);
        MyTabLayout tabs = act.findViewById(R.id.tabLayout);
        // Tabs 1 and 3 each hold a single order of that status. Tab 4 lists after-sale requests,
        // whose rows carry no order number, so its first two texts are compared instead.
        tabs.getTabAt(1).select();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("PO202612160004"), orderNumbers(list));
        tabs.getTabAt(3).select();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("PO202612120002"), orderNumbers(list));
        tabs.getTabAt(4).select();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("售后编号：AS202612140001", "售后状态：待处理"), ScreenTexts.texts(list).subList(0, 2));

        // Returning to the all tab first means the filter is applied to every status.
        tabs.getTabAt(0).select();
        AppTestSupport.waitForRequests();
        ((TitleBar) act.findViewById(R.id.title_bar)).getTv_right().performClick();
        Intent filter = shadowOf(act).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(DevApplyScreenAct.class, filter).setup().get();
        ((EditText) screen.findViewById(R.id.et_order_no)).setText("0003");
        screen.findViewById(R.id.btn_screen_confirm).performClick();
        // Pausing before the result and resuming after follows the lifecycle the list relies on to
        // reload with the filter.
        controller.pause();
        shadowOf(act).receiveResult(filter, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        controller.resume();
        // A partial number typed in the filter matches the one order whose number contains it.
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("PO202612150003"), orderNumbers(list));
    }

    private static ActivityController<DevApplyOrderAct> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevApplyOrderAct.class).putExtra("intentType", "1");
        ActivityController<DevApplyOrderAct> controller = Robolectric.buildActivity(DevApplyOrderAct.class, intent).setup();
        AppTestSupport.waitForRequests();
        return controller;
    }

    /**
     * Keeps only the order-number texts in list order. substring(4) strips the four characters of
     * the 订单号： prefix, leaving the number.
     */
    private static List<String> orderNumbers(View list) {
        List<String> numbers = new ArrayList<>();
        for (String text : ScreenTexts.texts(list)) {
            if (text.startsWith("订单号：")) {
                numbers.add(text.substring(4));
            }
        }
        return numbers;
    }
}
