/*
 * Robolectric tests cover the institution's device manager as user 13800000001. The @Before method
 * opens it and waits for the lists to load. Its tab titles carry counts, and page(i) returns
 * fragment view i: 0 for transferable devices, 1 for all devices. The filter screen is opened from
 * tv_right, and a type is picked in DevManageTypeAct, whose result is handed back by hand.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The institution's devices, transferable and all, with their counts in the tab titles; a
 * device's details; the filter by SN range and type.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesManageActTest {
    private StandInServer server;
    private DevicesManageAct act;

    @Before
    public void openDevices() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
        act = Robolectric.buildActivity(DevicesManageAct.class).setup().get();
        AppTestSupport.waitForRequests();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTransferableAndAllDevicesAndADevicesDetails() {
        // Six devices in all, five of them transferable.
        assertTitles("可下发(5)", "全部(6)");
        assertEquals("接收记录", ((TextView) act.findViewById(R.id.tv_rightsecond)).getText().toString());
        assertTrue(ScreenTexts.texts(page(0)).contains("E350000104"));

        // E350000101 is opened from the all page; its details include its PS0101 and T0101 codes,
        // a merchant-in-use status and the merchant's name.
        ScreenTexts.row(ScreenTexts.find(page(1), "E350000101")).performClick();
        AppTestSupport.waitForRequests();
        Intent next = shadowOf(act).getNextStartedActivity();
        DevicesDetailsAct details = Robolectric.buildActivity(DevicesDetailsAct.class, next).setup().get();
        List<String> texts = ScreenTexts.texts(details.getWindow().getDecorView());
        // The texts are the failure message, so a failure shows what the screen actually held.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("PS0101", "T0101", "商户已使用", "建国烟酒行")));
    }

    @Test
    public void filtersBySnRangeAndType() {
        act.findViewById(R.id.tv_right).performClick();
        DevManageScreenAct screen = Robolectric.buildActivity(DevManageScreenAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        ((EditText) screen.findViewById(R.id.tv_dev_screen_start_date)).setText("E350000105");
        ((EditText) screen.findViewById(R.id.tv_dev_screen_end_date)).setText("P200000203");
        // The SN range E350000105 to P200000203 is combined with a device type picked in the type
        // screen.
        screen.findViewById(R.id.rl_dev_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        DevManageTypeAct types = Robolectric.buildActivity(DevManageTypeAct.class, pick.intent).setup().get();
        ListView list = types.findViewById(R.id.lv_dev_type);
        // Position 1 of the type list is the type shown as 智能POS P2.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        // The type screen's result is delivered to the filter screen by hand, keyed by the intent
        // that opened it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("智能POS P2", ((TextView) screen.findViewById(R.id.tv_dev_screen_jjlx_all)).getText().toString());

        screen.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        // Range and type together leave one device, P200000203, in each tab; E350000105 is inside
        // the range but not of that type.
        assertTitles("可下发(1)", "全部(1)");
        assertTrue(ScreenTexts.texts(page(0)).contains("P200000203"));
        assertFalse(ScreenTexts.texts(page(1)).contains("E350000105"));
    }

    /**
     * Compares the titles of the first two tabs, which carry each page's device count.
     */
    private void assertTitles(String transferable, String all) {
        TabLayout tabs = act.findViewById(R.id.tab_layout);
        assertEquals(transferable, tabs.getTabAt(0).getText().toString());
        assertEquals(all, tabs.getTabAt(1).getText().toString());
    }

    /**
     * Fragment index 0 is the transferable page and 1 is the all page.
     */
    private View page(int index) {
        return act.getSupportFragmentManager().getFragments().get(index).getView();
    }
}
