/*
 * Tests the ally details screen as the ally list opens it, logged in as agent 13800000002 with
 * CALL_PHONE granted. One test goes through the shown figures, the call flow with the permission
 * first denied and then granted, and a change of profit level through the adjust and level
 * dialogs. Dialogs are reached through ShadowDialog's latest dialog, and clicks on
 * ButterKnife-bound views go through click(), which runs the looper after each one.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.MyAllyInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
import standin.State;

/**
 * An ally: AllyDetailsAct as MyAllysAct opens it, for 10000002's ally 赵强 (10000004, grade 2,
 * 万5); 10000002's own rate is 万7, so it may give the grades of 万4 to 万7.
 */
@RunWith(RobolectricTestRunner.class)
public class AllyDetailsActTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000002");
        // Granted in setup; the test denies it for a while to check the permission request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheAllysDevicesAndVolumeCallsItAndChangesItsProfitLevel() {
        // Only user_code is set on the passed ally object; the screen loads the rest from the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllyDetailsAct.class)
                .putExtra("intent_flag", "order_info")
                .putExtra("order_info", new Gson().fromJson("{\"user_code\":\"10000004\"}",
                        MyAllyInfo.DataBeanX.MyAllysBean.DataBean.class));
        AllyDetailsAct screen = Robolectric.buildActivity(AllyDetailsAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        // Device counts come from the server state rather than fixed numbers: a device with a
        // non-empty merchant_no counts as used.
        List<JsonObject> devices = server.state().findAll("devices", "user_code", "10000004");
        int used = 0;
        for (JsonObject device : devices) {
            used += State.text(device, "merchant_no").isEmpty() ? 0 : 1;
        }
        assertEquals(Arrays.asList("赵强", "万5", "13800000004", "10000004", "2家", "0名", "208300.50元",
                devices.size() + "台", "(未使用" + (devices.size() - used) + "台，已使用" + used + "台)"),
                Arrays.asList(text(screen.allyDetailsNameTv), text(screen.allyDetailsFrdjTv), text(screen.tvPhone),
                        text(screen.tvMerNo), text(screen.allyDetailsTzshTv), text(screen.allyDetailsTzmyTv),
                        text(screen.allyDetailsZjylTv), text(screen.allyDetailsJjslTv), text(screen.allyDetailsSyjjTv)));

        // With the permission denied, confirming the call dialog asks for the permission instead
        // of calling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(screen.tvPhone);
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // With the permission granted, the dialog shows the ally's number and confirming starts
        // ACTION_CALL on tel:13800000004.
        click(screen.tvPhone);
        View callDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenTexts.find(callDialog, "是否拨打盟友电话:\n13800000004");
        ScreenTexts.find(callDialog, "确定").performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000004", call.getDataString());

        assertEquals(View.VISIBLE, screen.allyDetailsTzfrdjBn.getVisibility());
        click(screen.allyDetailsTzfrdjBn);
        Dialog adjust = ShadowDialog.getLatestDialog();
        click(adjust.findViewById(R.id.ll_dengji));
        Dialog levels = ShadowDialog.getLatestDialog();
        // The grades offered run from 万4 up to the agent's own 万7.
        assertEquals(Arrays.asList("万 4", "万 5", "万 6", "万 7"),
                ScreenTexts.texts(levels.findViewById(R.id.list_view)));
        ((ListView) levels.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        levels.findViewById(R.id.tv_confirm).performClick();
        assertEquals("万6", text(adjust.findViewById(R.id.tv_dengji)));
        // Clearing empties the choice, so confirming right after must be refused with a toast.
        adjust.findViewById(R.id.btn_dev_screen_clean).performClick();
        click(screen.allyDetailsTzfrdjBn);
        adjust = ShadowDialog.getLatestDialog();
        adjust.findViewById(R.id.btn_screen_confirm).performClick();
        assertEquals("请选择分润等级", ShadowToast.getTextOfLatestToast());
        click(adjust.findViewById(R.id.ll_dengji));
        levels = ShadowDialog.getLatestDialog();
        ((ListView) levels.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        levels.findViewById(R.id.tv_confirm).performClick();
        adjust.findViewById(R.id.btn_screen_confirm).performClick();
        AppTestSupport.waitForRequests();

        // On success the screen shows a toast and finishes, and the server row now holds
        // share_level 3 and agent_share_level 6.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JsonObject ally = server.state().find("agents", "user_code", "10000004");
        assertEquals("3", State.text(ally, "share_level"));
        assertEquals("6", State.text(ally, "agent_share_level"));
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /** A click through a ButterKnife binding, which takes the next click only once the looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
