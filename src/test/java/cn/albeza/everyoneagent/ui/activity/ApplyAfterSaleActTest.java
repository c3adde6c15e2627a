/*
 * Drives an after-sale request from a shipped order. Setup marks the seeded order shipped with a
 * ship time relative to now. The request screen is opened from the purchase order list, and a
 * type, two photos and a description are entered before the server's after_sales and uploads
 * records are checked. The first test hands the result back to the order list and expects the
 * after-sale tab with the new entry on top. The second moves the ship time past the window and
 * expects both the list button and the submit to refuse.
 */
package cn.albeza.everyoneagent.ui.activity;

import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.start;
import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.view.MyTabLayout;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Applying for after-sale on a shipped order with a type, a text and photos from the album
 * and the camera; the server keeps the request and the photos, and the order list turns to the
 * after-sale tab. The window: 15 days after shipping.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyAfterSaleActTest {
    /**
     * Gives each test its own folder for the album image, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    /**
     * The seeded order that both tests edit in the server's state, so that ship times set later
     * apply to it directly.
     */
    private JsonObject order;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        order = server.state().find("orders", "order_no", "PO202612160004");
        // Status 2 is what the order list shows as shipped, the state that offers the after-sale
        // button.
        order.addProperty("order_status", 2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void appliesWithTypeTextAndPhotos() throws Exception {
        // One day after shipping is well inside the window.
        shippedDaysAgo(1);
        // Kept as a controller rather than an activity so the list can be paused and resumed
        // around the result later on.
        ActivityController<PurchaseOrderAct> orders = Robolectric.buildActivity(PurchaseOrderAct.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderAct.class).putExtra("intentType", "1")).setup();
        AppTestSupport.waitForRequests();
        ScreenTexts.find(orders.get().findViewById(R.id.rv_list), "申请售后").performClick();
        // Captured as a for-result start, because the list reacts to the request screen's result
        // by switching tabs.
        ShadowActivity.IntentForResult apply = shadowOf(orders.get()).getNextStartedActivityForResult();
        ApplyAfterSaleAct act = start(ApplyAfterSaleAct.class, apply.intent);
        assertEquals("电签POS E350", text(act, R.id.tv_content));
        assertEquals("x2", text(act, R.id.tv_amount));
        ScreenTexts.find(act.getWindow().getDecorView(), "申请售后");

        act.findViewById(R.id.rl_type).performClick();
        // Confirming the type dialog without moving it takes its first entry, which the next line
        // expects to be 退货退款.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("退货退款", text(act, R.id.tv_type));
        // The album photo goes in slot 0 and the camera photo in slot 1, which become
        // apply_img_url1 and apply_img_url2 on the server.
        photoFromAlbum(act, 0);
        photoFromCamera(act, 1);
        ((EditText) act.findViewById(R.id.et_desc)).setText("两台都无法开机");
        // Lets the photo uploads finish before submitting, so both paths are in the request.
        AppTestSupport.waitForRequests();
        act.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();

        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        JsonObject sale = server.state().find("after_sales", "pay_order", "PO202612160004");
        assertEquals("1", sale.get("status").getAsString());
        assertEquals("退货退款", sale.get("sale_type_name").getAsString());
        assertEquals("两台都无法开机", sale.get("apply_desc").getAsString());
        // Each stored image path must match exactly one upload record, which shows the photos
        // reached the server and were not just named.
        assertEquals(1, server.state().findAll("uploads", "path", sale.get("apply_img_url1").getAsString()).size());
        assertEquals(1, server.state().findAll("uploads", "path", sale.get("apply_img_url2").getAsString()).size());

        // Pausing first follows the real lifecycle, where a result arrives while the caller is
        // paused and is handled before it resumes and refreshes.
        orders.pause();
        shadowOf(orders.get()).receiveResult(apply.intent, Activity.RESULT_OK, shadowOf(act).getResultIntent());
        orders.resume();
        AppTestSupport.waitForRequests();
        // Tab 4 is the after-sale tab, and the list's first text is the new request's number.
        assertEquals(4, ((MyTabLayout) orders.get().findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals("售后编号：" + sale.get("order_no").getAsString(),
                ScreenTexts.texts(orders.get().findViewById(R.id.rv_list)).get(0));
    }

    @Test
    public void offersAndTakesRequestsFor15DaysAfterShipping() {
        shippedDaysAgo(15);
        PurchaseOrderAct orders = start(PurchaseOrderAct.class, new Intent().putExtra("intentType", "1"));
        View list = orders.findViewById(R.id.rv_list);
        ScreenTexts.find(list, "申请售后").performClick();
        // Taken while the window is still open, so it can be started after the window closes.
        Intent apply = shadowOf(orders).getNextStartedActivity();

        // Moving the ship time and reloading through tab 3, the shipped tab, shows the same order
        // now without the button.
        shippedDaysAgo(16);
        ((MyTabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(3).select();
        AppTestSupport.waitForRequests();
        assertEquals("订单状态：已发货", ScreenTexts.texts(list).get(1));
        assertFalse(ScreenTexts.texts(list).contains("申请售后"));

        // Starting the intent captured on day 15 checks that the server also enforces the window,
        // not just the list.
        ApplyAfterSaleAct act = start(ApplyAfterSaleAct.class, apply);
        act.findViewById(R.id.rl_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ((EditText) act.findViewById(R.id.et_desc)).setText("无法开机");
        AppTestSupport.waitForRequests();
        act.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("已超过15天售后申请期限", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // A refused request leaves no after_sales record and keeps the screen open.
        assertTrue(server.state().findAll("after_sales", "pay_order", "PO202612160004").isEmpty());
    }

    private void shippedDaysAgo(int days) {
        // The long literal keeps the multiplication out of int range. Thirty days as int would be
        // 2,592,000,000, which overflows past 2,147,483,647.
        order.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - days * 86400000L)));
    }

    /** Taps the photo slot, picks 相册 and an image in the album. */
    private void photoFromAlbum(ApplyAfterSaleAct act, int slot) throws Exception {
        tapSlot(act, slot, "相册");
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 200 by 150 JPEG, so the screen gets an image it can decode and upload.
        File image = folder.newFile("album.jpg");
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", image);
        // Answers the pick as the gallery would, with the file's URI as the data.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppTestSupport.waitForRequests();
    }

    /** Taps the photo slot, picks 拍照, takes the picture in CameraActivity and keeps it. */
    private void photoFromCamera(ApplyAfterSaleAct act, int slot) {
        tapSlot(act, slot, "拍照");
        ShadowActivity.IntentForResult take = shadowOf(act).getNextStartedActivityForResult();
        CameraActivity camera = start(CameraActivity.class, take.intent);
        SurfaceView preview = camera.findViewById(R.id.cameraView);
        // The fake surface holder does not report creation itself, so each registered callback is
        // called by hand to let the camera preview start before the shutter is pressed.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera.findViewById(R.id.imageView_TakePicture).performClick();
        AppTestSupport.waitForRequests();
        camera.findViewById(R.id.imageView_Ok).performClick();
        assertTrue(camera.isFinishing());
        // Forwards whatever code and data CameraActivity set on finishing, so the request screen
        // sees the camera's own result.
        shadowOf(act).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppTestSupport.waitForRequests();
    }

    /**
     * The slot is found by child index in the grid, which assumes the grid has already laid out
     * that many children.
     */
    private static void tapSlot(ApplyAfterSaleAct act, int slot, String source) {
        GridView grid = act.findViewById(R.id.gv_album);
        grid.getChildAt(slot).findViewById(R.id.iv_pic_proof).performClick();
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source).performClick();
        AppTestSupport.waitForRequests();
    }
}
