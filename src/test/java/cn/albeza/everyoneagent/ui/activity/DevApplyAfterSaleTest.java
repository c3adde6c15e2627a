/*
 * Follows the institution through a team member's after-sale request. The test opens the
 * after-sale tab of the application orders, opens the request's details, and moves on to the
 * handling screen, which is ApplyAfterSaleAct reused. It fills a description and one photo picked
 * from the gallery, submits, and checks the server's record. Last, it feeds the handling result
 * back to the details screen and expects the handle button to go away.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.view.MyTabLayout;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandInServer;

/**
 * The institution handles a team member's after-sale request from the 售后 tab of the
 * application orders, with a description and a photo from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class DevApplyAfterSaleTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // The account logged in here sees its team's requests.
        AppTestSupport.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        AppTestSupport.waitForRequests(); // runs ButterKnife's click re-enable, a static flag
        server.stop();
    }

    @Test
    public void handlesARequestWithADescriptionAndAPhoto() throws Exception {
        // intentType 1 opens the application orders.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevApplyOrderAct.class).putExtra("intentType", "1");
        DevApplyOrderAct orders = Robolectric.buildActivity(DevApplyOrderAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        ((MyTabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(4).select();
        AppTestSupport.waitForRequests();
        // Clicking the whole row rather than the number's text view opens the request's details.
        ScreenTexts.row(ScreenTexts.find(orders.findViewById(R.id.rv_list), "售后编号：AS202612140001")).performClick();
        Intent detailsIntent = shadowOf(orders).getNextStartedActivity();
        AfterSaleDetailsAct details = Robolectric.buildActivity(AfterSaleDetailsAct.class, detailsIntent).setup().get();
        AppTestSupport.waitForRequests();
        assertTrue(ScreenTexts.texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("售后订单处理", "待处理",
                "换货", "一台机具无法开机，申请换货。", "赵强", "13800000004", "AS202612140001", "立即处理")));

        // btn_right is the details screen's 立即处理 button.
        details.findViewById(R.id.btn_right).performClick();
        Intent handleIntent = shadowOf(details).getNextStartedActivity();
        ApplyAfterSaleAct handle = Robolectric.buildActivity(ApplyAfterSaleAct.class, handleIntent).setup().get();
        AppTestSupport.waitForRequests();
        ((EditText) handle.findViewById(R.id.et_desc)).setText("已寄出新机，单号SF2233");
        ((GridView) handle.findViewById(R.id.gv_album)).getChildAt(0).findViewById(R.id.iv_pic_proof).performClick();
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // Read as a plain started intent, since only its action is checked before the pick is
        // answered.
        Intent pick = shadowOf(handle).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(handle).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Lets the picked photo's upload finish before submitting.
        AppTestSupport.waitForRequests();
        handle.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();

        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(handle).getResultCode());
        JsonObject sale = server.state().find("after_sales", "id", "1");
        // Status 2 and the handling description are written together when the handling is
        // submitted.
        assertEquals(Arrays.asList("2", "已寄出新机，单号SF2233"), Arrays.asList(State.text(sale, "status"), State.text(sale, "deal_desc")));
        assertFalse(State.text(sale, "deal_img_url1").isEmpty());
        // Only the first photo slot was filled, so the second image path stays empty.
        assertEquals("", State.text(sale, "deal_img_url2"));
        // The details screen needs only RESULT_OK, with no data, to hide its handle button.
        shadowOf(details).receiveResult(handleIntent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, details.findViewById(R.id.btn_right).getVisibility());
    }

    /** A picture in the gallery. */
    private static File photo() throws Exception {
        // Written to the app's cache directory so the picked URI points at a real, decodable
        // image. PNG ignores the quality value of 100.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
