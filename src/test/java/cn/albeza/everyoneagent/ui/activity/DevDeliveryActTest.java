package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.zxing.camera.CaptureActivity;

import com.google.gson.JsonObject;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandInServer;

/**
 * The institution ships an application order from its row: devices picked (as many as
 * ordered, in the filtered list), express company, number "scanned"; the devices move to the buyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DevDeliveryActTest {
    private StandInServer server;
    /**
     * Intent of the screen most recently built by open; a second open before returnTo replaces it,
     * and the first screen's result could no longer be delivered.
     */
    private Intent started;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
        // Both permissions are granted before any screen starts, so the flow through the scanner
        // screen meets no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        AppTestSupport.waitForRequests(); // runs ButterKnife's click re-enable, a static flag
        server.stop();
    }

    @Test
    public void shipsTheChosenDevicesToTheBuyer() {
        DevDeliveryAct delivery = openDelivery();
        delivery.findViewById(R.id.ll_xiafa_device).performClick();
        DevicesChoiceLowerAct choice = open(delivery, DevicesChoiceLowerAct.class);
        View devices = choice.findViewById(R.id.rv_list);
        // Only two of the three E35 devices are picked; E350000105 stays unpicked, and the last
        // assertion checks that it keeps its owner.
        ScreenTexts.row(ScreenTexts.find(devices, "E350000104")).performClick();
        ScreenTexts.row(ScreenTexts.find(devices, "E350000106")).performClick();
        choice.findViewById(R.id.btn_dev_xfjj).performClick();
        returnTo(delivery, choice);
        // The two rows picked give the count 2 in the summary.
        assertEquals("已选机具2台", ((TextView) delivery.findViewById(R.id.tv_xiafa_device)).getText().toString());

        delivery.findViewById(R.id.ll_express_company).performClick();
        ExpressAct express = open(delivery, ExpressAct.class);
        ListView companies = express.findViewById(R.id.list_view);
        // Position 1 of the company list is chosen; the final check expects that company's name,
        // 中通快递, in transport_company.
        companies.performItemClick(companies.getChildAt(1), 1, 1);
        returnTo(delivery, express);
        delivery.findViewById(R.id.tv_express_saomiao).performClick();
        // The scanner screen is fed by typing the number into its edit field and pressing its
        // button, with no camera frame involved.
        CaptureActivity scanner = open(delivery, CaptureActivity.class);
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("ZT7788990011");
        scanner.findViewById(android.R.id.button1).performClick();
        returnTo(delivery, scanner);

        // The order is set to status 1 so the first submit is rejected by the awaiting-shipping
        // check; it is then set back to 0 for the second submit.
        JsonObject order = server.state().find("orders", "order_no", "PO202612160004");
        order.addProperty("order_status", "1");
        delivery.findViewById(R.id.btn_change_bank_card).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("该订单不是待发货状态", ShadowToast.getTextOfLatestToast());
        // After the rejection no progress dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        order.addProperty("order_status", "0");

        delivery.findViewById(R.id.btn_change_bank_card).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // On success the details screen of the same order is started, with the order number as an
        // extra.
        Intent details = shadowOf(delivery).getNextStartedActivity();
        assertEquals(DevApplyDetailsAct.class.getName(), details.getComponent().getClassName());
        assertEquals("PO202612160004", details.getStringExtra("order_no"));
        State state = server.state();
        // Shipping sets the status to 2 and stores the chosen company and the typed number.
        assertEquals(Arrays.asList("2", "中通快递", "ZT7788990011"), fields(state.find("orders", "order_no", "PO202612160004"),
                "order_status", "transport_company", "post_no"));
        // The picked 104 and 106 now belong to the buyer 10000004, while the unpicked 105 keeps
        // the institution's code 10000001.
        assertEquals(Arrays.asList("10000004", "10000001", "10000004"), Arrays.asList(
                State.text(state.find("devices", "sn", "E350000104"), "user_code"),
                State.text(state.find("devices", "sn", "E350000105"), "user_code"),
                State.text(state.find("devices", "sn", "E350000106"), "user_code")));
    }

    /**
     * Five devices are listed at first. The SN range filter narrows them to two, and picking one
     * of them for an order of two is refused with a dialog while the choice screen stays open.
     */
    @Test
    public void picksFromTheFilteredDevicesOnlyAsManyAsOrdered() {
        DevDeliveryAct delivery = openDelivery();
        delivery.findViewById(R.id.ll_xiafa_device).performClick();
        DevicesChoiceLowerAct choice = open(delivery, DevicesChoiceLowerAct.class);
        View devices = choice.findViewById(R.id.rv_list);
        // sns keeps only SN-shaped texts, so this is the whole device list in screen order.
        assertEquals(Arrays.asList("E350000104", "E350000105", "E350000106", "P200000203", "Q100000301"), sns(devices));

        ((TitleBar) choice.findViewById(R.id.titlebar)).getTv_right().performClick();
        DevManageScreenAct filter = open(choice, DevManageScreenAct.class);
        ((EditText) filter.findViewById(R.id.tv_dev_screen_start_date)).setText("E350000105");
        ((EditText) filter.findViewById(R.id.tv_dev_screen_end_date)).setText("E350000106");
        filter.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        // No result is handed back from the filter screen; once its requests finish, the same
        // rv_list shows only the range E350000105 to E350000106.
        assertEquals(Arrays.asList("E350000105", "E350000106"), sns(devices));

        ScreenTexts.row(ScreenTexts.find(devices, "E350000105")).performClick();
        choice.findViewById(R.id.btn_dev_xfjj).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The warning names the ordered count, 2, against the single row picked.
        ScreenTexts.find(dialog, "该笔订单需下发2台机具,请确认选中的机具台数与购买数量是否一致.");
        assertFalse(choice.isFinishing());
    }

    /** From the order list, the row's "立即发货" of the order awaiting shipping. */
    private DevDeliveryAct openDelivery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevApplyOrderAct.class).putExtra("intentType", "1");
        DevApplyOrderAct orders = Robolectric.buildActivity(DevApplyOrderAct.class, intent).setup().get();
        // The order list must finish loading before its rows can be searched for the ship button.
        AppTestSupport.waitForRequests();
        ScreenTexts.find(orders.findViewById(R.id.rv_list), "立即发货").performClick();
        return open(orders, DevDeliveryAct.class);
    }

    /**
     * Takes the next intent started by from and checks that it targets type. It then builds and
     * sets up that screen and waits for its requests. The intent is kept in started for returnTo.
     */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        AppTestSupport.waitForRequests();
        return screen;
    }

    /** Hands the result of the screen last opened back to from. */
    private void returnTo(Activity from, Activity screen) {
        // Fails unless the child finished with RESULT_OK, then delivers the child's result intent
        // to from, keyed by the stored intent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppTestSupport.waitForRequests();
    }

    private static List<String> sns(View list) {
        List<String> sns = new ArrayList<>();
        for (String text : ScreenTexts.texts(list)) {
            // One capital letter and nine digits, e.g. E350000104; names, labels and other row
            // texts are dropped.
            if (text.matches("[A-Z]\\d{9}")) {
                sns.add(text);
            }
        }
        return sns;
    }

    /**
     * Reads each named field of row as text, in the order given, so the result compares directly
     * with one Arrays.asList.
     */
    private static List<String> fields(com.google.gson.JsonObject row, String... names) {
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(State.text(row, name));
        }
        return values;
    }
}
