/*
 * Opens older activities directly under Robolectric, each with the extras its code reads, against
 * a server started before each test and stopped after any outstanding requests finish. The class
 * runs with a tall h1600dp screen and the ShadowParcelingInstrumentation shadow. The two
 * ally-level tests share startAllyDetails2, which logs in and loads the ally, and openLevels,
 * which opens the level dialog and its list. The purchase test walks from DevPurchaseAct through
 * the details screen and redirects the intent those started to the older order screen. Results are
 * checked on screen, in toasts, in result intents, and in the server's agents state.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;
import cn.albeza.everyoneagent.bean.MyAllyInfo;
import cn.albeza.everyoneagent.bean.QueryGroupCodeInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;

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

import standin.StandInServer;
import standin.State;

/**
 * The older versions of screens that nothing starts: each opens with the extras its code reads
 * and does its job through the endpoints of the newer screen it repeats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = ShadowParcelingInstrumentation.class)
public class OlderScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Lets requests still open when a test ends finish before the server goes away.
        AppTestSupport.waitForRequests();
        server.stop();
    }

    @Test
    public void devicesSnBackActShowsTheRecallTabs() {
        AppTestSupport.login("13800000004");
        DevicesSNBackAct act = Robolectric.buildActivity(DevicesSNBackAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // The first tab carries a count in brackets next to its label.
        assertEquals(Arrays.asList("可回拨(1)", "回拨记录", "接收记录"), ScreenTexts.texts(act.findViewById(R.id.tab_layout)));
        // The pager's pages together show a device SN, a recall record number and a status line.
        assertTrue(ScreenTexts.texts(act.findViewById(R.id.viewpager)).containsAll(Arrays.asList("E350000109", "HB202612150001", "状态：等待接收")));
    }

    @Test
    public void devPurDetSubmitOrderActSumsTheProductOfTheDetailsToTheDefaultAddress() {
        AppTestSupport.login("13800000004");
        DevPurchaseAct list = Robolectric.buildActivity(DevPurchaseAct.class).setup().get();
        AppTestSupport.waitForRequests();
        ((PullToRefreshGridView) list.findViewById(R.id.gridView)).getRefreshableView().performItemClick(null, 0, 0);
        DevPurchaseDetailsAct details = Robolectric.buildActivity(DevPurchaseDetailsAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        details.findViewById(R.id.ben_dev_pur_det_confim).performClick();
        // setClass redirects the intent the confirm button started to DevPurDetSubmitOrderAct
        // while keeping its extras, so the older order screen opens with the same data.
        Intent order = shadowOf(details).getNextStartedActivity().setClass(RuntimeEnvironment.getApplication(), DevPurDetSubmitOrderAct.class);
        DevPurDetSubmitOrderAct act = Robolectric.buildActivity(DevPurDetSubmitOrderAct.class, order).setup().get();
        AppTestSupport.waitForRequests();
        // The default address is filled in; the unit price ¥99.00 times the starting count 5 gives
        // ¥495.00.
        assertTrue(ScreenTexts.texts(act.getWindow().getDecorView()).containsAll(Arrays.asList("赵强", "13800000004",
                "收货地址：江苏省南京市鼓楼区湖南路5号", "电签POS E350", "¥99.00", "起购量为5台 按倍数下单", "5", "¥495.00")));
        // Plus raises the count by one step of 5, from 5 to 10, and the total follows: 10 × 99.00
        // = ¥990.00.
        act.findViewById(R.id.iv_submit_plus).performClick();
        assertEquals("10", text(act.findViewById(R.id.tv_dev_buy_number)));
        assertEquals("¥990.00", text(act.findViewById(R.id.tv_pay_pric)));
    }

    /** AllyDetails2Act as 13800000002 sees its ally 10000004 (level 2), loaded. */
    private static AllyDetails2Act startAllyDetails2() {
        AppTestSupport.login("13800000002");
        // Only user_code and share_level are set on the parsed DataBean; its other fields keep
        // Gson's defaults.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllyDetails2Act.class)
                .putExtra("intent_flag", "order_info")
                .putExtra("order_info", new Gson().fromJson("{\"user_code\":\"10000004\",\"share_level\":\"2\"}",
                        MyAllyInfo.DataBeanX.MyAllysBean.DataBean.class));
        AllyDetails2Act act = Robolectric.buildActivity(AllyDetails2Act.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    /** The level dialog with its list of levels opened. */
    private static Dialog openLevels(AllyDetails2Act act) {
        // Each idle runs the posted work, so the dialog exists before getLatestDialog and its list
        // is open before the dialog is returned.
        act.findViewById(R.id.ally_details_tzfrdj_bn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.tv_dengji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return levels;
    }

    @Test
    public void allyDetails2ActChangesTheAllysLevelUpToTheAgentsOwn() {
        AllyDetails2Act act = startAllyDetails2();
        // The loaded details include the ally's phone in masked form and the device counts split
        // into unused and used.
        assertTrue(ScreenTexts.texts(act.getWindow().getDecorView()).containsAll(Arrays.asList("赵强", "4台",
                "(未使用2台，已使用2台)", "2家", "0名", "208300.50元", "138****0004", "10000004")));

        Dialog levels = openLevels(act);
        ListView list = levels.findViewById(R.id.list_view);
        // Five levels; position 4 is 万8.
        assertEquals(Arrays.asList("万4", "万5", "万6", "万7", "万8"), ScreenTexts.texts(list));
        // 万8 is rejected with a toast because it is above the caller's own level; 万6 is then
        // picked and shown before confirming.
        list.performItemClick(null, 4, 4);
        levels.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("盟友的分润等级不能高于自己的", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 2);
        assertEquals("万6", text(levels.findViewById(R.id.tv_dengji)));
        levels.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Position 2 (万6) is stored as share_level "3", and position 0 (万4) in the next test as
        // "1", so the stored value is the position plus one.
        assertEquals("3", State.text(server.state().find("agents", "user_code", "10000004"), "share_level"));
        // A successful change finishes the screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void allyDetails2ActGivesTheAllyTheFirstLevel() {
        AllyDetails2Act act = startAllyDetails2();
        Dialog levels = openLevels(act);
        ListView list = levels.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        assertEquals("万4", text(levels.findViewById(R.id.tv_dengji)));
        levels.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", State.text(server.state().find("agents", "user_code", "10000004"), "share_level"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void devPurchaseSelectActReturnsThePickedGroup() {
        // Only group_name is set on each group, which is what the grid shows.
        ArrayList<QueryGroupCodeInfo.DataBean> groups = new Gson().fromJson("[{\"group_name\":\"E350系列\"},{\"group_name\":\"P2系列\"}]",
                new TypeToken<ArrayList<QueryGroupCodeInfo.DataBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevPurchaseSelectAct.class)
                .putExtra("groupCodeList", groups).putExtra("itemIndex", 1);
        DevPurchaseSelectAct act = Robolectric.buildActivity(DevPurchaseSelectAct.class, intent).setup().get();
        GridView grid = act.findViewById(R.id.gv_type);
        assertEquals(Arrays.asList("E350系列", "P2系列"), ScreenTexts.texts(grid));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The default -1 makes a missing extra fail the assertion instead of reading as 0.
        assertEquals(0, shadowOf(act).getResultIntent().getIntExtra("itemIndex", -1));
        assertTrue(act.isFinishing());
    }

    @Test
    public void dataStatisticsActOpensWithoutALayout() {
        // Built with no intent and no login; the content frame has no children because no layout
        // is set.
        DataStatisticsAct act = Robolectric.buildActivity(DataStatisticsAct.class).setup().get();
        assertFalse(act.isFinishing());
        assertEquals(0, ((android.view.ViewGroup) act.findViewById(android.R.id.content)).getChildCount());
    }

    private static String text(View view) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }
}
