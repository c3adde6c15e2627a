/*
 * Tests the recall flow that starts from picking devices by SN in DevCanBackSNFragment, hosted in
 * a plain activity. Two picks go to DevCanSNBackManageDeleteAct for review, one is removed there,
 * and the host's count must drop to match, since both screens read one selection store. What is
 * left goes to DevBackSNSelectAlliesAct, where a receiver is chosen through ReceiveAlliesAct. The
 * recall must then exist on the server with only the remaining SN, and that device must be locked.
 * A second test posts a filter event on AppBus and checks that the list is narrowed by device
 * type.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.bean.TargetMemberInfo;
import cn.albeza.everyoneagent.ui.activity.DevBackSNSelectAlliesAct;
import cn.albeza.everyoneagent.ui.activity.DevCanSNBackManageDeleteAct;
import cn.albeza.everyoneagent.ui.activity.ReceiveAlliesAct;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralmemex.android.view.TitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.State;

/**
 * Devices picked by SN for a recall are reviewed in DevCanSNBackManageDeleteAct through the
 * one selection store, and what is left is recalled in DevBackSNSelectAlliesAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowParcelingInstrumentation.class)
public class DevCanBackSNFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000002");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void carriesThePickThroughTheReviewToTheRecall() {
        // The host comes from DevXfSNFragmentTest; the key names the selection store shared with
        // the review screen.
        FragmentActivity host = DevXfSNFragmentTest.host(DevCanBackSNFragment.newInstance("KEY_DEV_BACK_SN"));
        ScreenTexts.row(ScreenTexts.find(host.findViewById(R.id.rv_list), "E350000107")).performClick();
        ScreenTexts.row(ScreenTexts.find(host.findViewById(R.id.rv_list), "E350000108")).performClick();
        // Opens the review screen with the current picks.
        host.findViewById(R.id.tv_dev_select).performClick();

        DevCanSNBackManageDeleteAct review = Robolectric.buildActivity(DevCanSNBackManageDeleteAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TitleBar titlebar = review.findViewById(R.id.titlebar);
        // Taps the title's right text until it reads "取消", which puts the review in delete mode;
        // the loop never ends if that text never appears.
        while (!"取消".equals(titlebar.getRightText().toString())) {
            titlebar.getTv_right().performClick();
        }
        ScreenTexts.row(ScreenTexts.find(review.findViewById(R.id.rv_list), "E350000107")).performClick();
        // Removes the checked device from the shared picks, and the title's first child then works
        // as the back button.
        review.findViewById(R.id.btn_dev_xfjj).performClick();
        titlebar.getChildAt(0).performClick();
        AppTestSupport.waitForRequests();
        // The host's count comes from the same store, so it shows 1 after the removal made on
        // another screen.
        assertEquals("已选1台", ((TextView) host.findViewById(R.id.tv_check_number)).getText().toString());

        host.findViewById(R.id.btn_dev_xfjj).performClick();
        DevBackSNSelectAlliesAct select = Robolectric.buildActivity(DevBackSNSelectAlliesAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        assertEquals("机具数量:  1台", ((TextView) select.findViewById(R.id.tv_dev_send_number)).getText().toString());
        pickTheFirstReceiver(select);
        assertEquals("建国", ((TextView) select.findViewById(R.id.tv_screen_jjxfdx)).getText().toString());
        // A target that arrives by this local broadcast does not count as a chosen receiver:
        // confirming right after it is refused with a toast, and no recall record "2" is made.
        LocalBroadcastManager.getInstance(select).sendBroadcastSync(new Intent("cn.albeza.everyoneagent.down.object")
                .putExtra("targetInfo", new Gson().fromJson("{\"user_code\":\"10000004\",\"real_name\":\"赵强\"}",
                        TargetMemberInfo.DataBeanX.DataBean.class)));
        select.findViewById(R.id.btn_dev_send_confim).performClick();
        assertEquals("请选择接收盟主", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.state().find("callbacks", "id", "2"));
        AppTestSupport.waitForRequests();
        // Picking through ReceiveAlliesAct again sets a valid receiver, so the next confirm is
        // accepted.
        pickTheFirstReceiver(select);
        select.findViewById(R.id.btn_dev_send_confim).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("10000001", State.text(server.state().find("callbacks", "id", "2"), "receiveUserCode"));
        // Only the SN left after the review is recalled, and its device gets callback_lock "1"
        // while the recall is open.
        assertEquals("[\"E350000108\"]", server.state().find("callbacks", "id", "2").get("sns").toString());
        assertEquals("1", State.text(server.state().find("devices", "sn", "E350000108"), "callback_lock"));
    }

    @Test
    public void aTypeChosenOnTheFilterScreenNarrowsTheList() {
        // A device of another type and hp_id is added to the same user, so the filter has
        // something to remove.
        JsonObject p2 = new JsonObject();
        p2.addProperty("sn", "P200000209");
        p2.addProperty("user_code", "10000002");
        p2.addProperty("hp_id", "2");
        p2.addProperty("type_name", "智能POS P2");
        p2.addProperty("status", "2");
        server.state().insert("devices", p2);
        FragmentActivity host = DevXfSNFragmentTest.host(DevCanBackSNFragment.newInstance("KEY_DEV_BACK_SN"));
        assertTrue(ScreenTexts.texts(host.findViewById(R.id.rv_list)).contains("P200000209"));

        // Empty SN bounds and devType "1" are the fields the filter event carries; only the type
        // narrows the list here.
        Map<String, String> filter = new HashMap<>();
        filter.put("startSn", "");
        filter.put("endSn", "");
        filter.put("devType", "1");
        ReqEvent event = new ReqEvent();
        event.setEvent("reqEventDevBackSuccess");
        event.setDataMap(filter);
        // Posted on AppBus as a filter screen would post it; the fragment reloads, so requests are
        // awaited before the list is read.
        AppBus.getInstance().post(event);
        AppTestSupport.waitForRequests();
        List<String> texts = ScreenTexts.texts(host.findViewById(R.id.rv_list));
        assertTrue(texts.containsAll(Arrays.asList("E350000107", "E350000108")));
        assertFalse(texts.contains("P200000209"));
    }

    /** The first leader of ReceiveAlliesAct, opened from the receiver row and handed back. */
    private static void pickTheFirstReceiver(DevBackSNSelectAlliesAct select) {
        // The receiver row opens ReceiveAlliesAct for a result; its submit button returns the
        // first leader, and that result is fed back by hand since the activities are built
        // separately.
        select.findViewById(R.id.rl_screen_jjxfdx).performClick();
        ShadowActivity.IntentForResult open = shadowOf(select).getNextStartedActivityForResult();
        ReceiveAlliesAct allies = Robolectric.buildActivity(ReceiveAlliesAct.class, open.intent).setup().get();
        allies.findViewById(R.id.tv_submit_pay).performClick();
        shadowOf(select).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(allies).getResultIntent());
        AppTestSupport.waitForRequests();
    }
}
