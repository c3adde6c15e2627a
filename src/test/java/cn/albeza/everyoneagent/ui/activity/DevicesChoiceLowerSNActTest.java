/*
 * One Robolectric test picks devices by SN for an order with quantity one. The order arrives as a
 * DevApplyInfo content parsed from JSON. Two SNs are ticked and one is removed in the review
 * screen, whose result is handed back by hand. Confirming then returns the count and the remaining
 * SN.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.DevApplyInfo;

import com.google.gson.Gson;
import com.ralmemex.android.view.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The supplier picks devices by SN for an order, reviews them in DevicesLowerSNDeleteAct
 * through the one selection store, and hands back as many SNs as the order's quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesChoiceLowerSNActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void returnsThePickLeftAfterTheReviewForTheOrder() {
        // Only order_no and num are set; num 1 is the quantity checked in the final hand-back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesChoiceLowerSNAct.class).putExtra("devAppInfy",
                new Gson().fromJson("{\"order_no\":\"PO202612160004\",\"num\":\"1\"}", DevApplyInfo.Data.Content.class));
        DevicesChoiceLowerSNAct act = Robolectric.buildActivity(DevicesChoiceLowerSNAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        View list = act.findViewById(R.id.rv_list);
        for (String sn : new String[]{"E350000104", "E350000105"}) {
            ScreenTexts.row(ScreenTexts.find(list, sn)).performClick();
        }
        act.findViewById(R.id.tv_dev_select).performClick();
        // The review is opened for a result; the same intent is used below to deliver that result.
        ShadowActivity.IntentForResult open = shadowOf(act).getNextStartedActivityForResult();
        DevicesLowerSNDeleteAct review = Robolectric.buildActivity(DevicesLowerSNDeleteAct.class, open.intent).setup().get();
        TitleBar titlebar = review.findViewById(R.id.titlebar);
        // The right title text toggles; tapping stops once it reads 取消, the state in which rows
        // can be ticked for removal.
        while (!"取消".equals(titlebar.getRightText().toString())) {
            titlebar.getTv_right().performClick();
        }
        ScreenTexts.row(ScreenTexts.find(review.findViewById(R.id.rv_list), "E350000104")).performClick();
        review.findViewById(R.id.btn_dev_xfjj).performClick();
        // The title bar's first child is tapped to leave the review; its result code and intent
        // are handed back as recorded, without checking for RESULT_OK.
        titlebar.getChildAt(0).performClick();
        shadowOf(act).receiveResult(open.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        AppTestSupport.waitForRequests();
        // Two picked minus one removed leaves 1.
        assertEquals("已选1台", ((TextView) act.findViewById(R.id.tv_check_number)).getText().toString());

        act.findViewById(R.id.btn_dev_xfjj).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("1", shadowOf(act).getResultIntent().getStringExtra("devSize"));
        // Only E350000105 is left, sent as a one-element JSON array of SN objects.
        assertEquals("[{\"sn\":\"E350000105\"}]", shadowOf(act).getResultIntent().getStringExtra("mSnList"));
    }
}
