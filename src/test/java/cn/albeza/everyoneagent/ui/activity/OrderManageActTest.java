package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.ralmemex.android.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * U1: the transaction orders (调单) of the agent's team with their filters, an order's details with
 * its reply, and replying with a photo. The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderManageActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        AppTestSupport.waitForRequests();
        server.stop();
    }

    @Test
    public void filtersOpensAndRepliesToAnOrderWithAPhoto() throws Exception {
        ActivityController<OrderManageAct> controller = Robolectric.buildActivity(OrderManageAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManageAct.class)).setup();
        OrderManageAct act = controller.get();
        AppTestSupport.waitForRequests();
        View list = act.findViewById(R.id.lv_order_manage);
        assertEquals(Arrays.asList("T20261130154500102", "T20261128093000101", "T20261112200000103", "T20261018101500104"), orderNumbers(list));
        assertTrue(ScreenTexts.texts(orderRow(ScreenTexts.find(list, "T20261018101500104"))).contains("逾期未回复"));

        ((TitleBar) act.findViewById(R.id.title_bar)).getTv_right().performClick();
        Intent filter = shadowOf(act).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TransferOrderScreenAct.class, filter).setup().get();
        ((EditText) screen.findViewById(R.id.et_mer_no)).setText("000101");
        screen.findViewById(R.id.btn_screen_confirm).performClick();
        controller.pause();
        shadowOf(act).receiveResult(filter, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        controller.resume();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("T20261128093000101"), orderNumbers(list));

        orderRow(ScreenTexts.find(list, "T20261128093000101")).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        ActivityController<TransferOrderDetailsAct> detailsController = Robolectric.buildActivity(TransferOrderDetailsAct.class, open).setup();
        TransferOrderDetailsAct details = detailsController.get();
        AppTestSupport.waitForRequests();
        View detailsView = details.getWindow().getDecorView();
        assertTrue(ScreenTexts.texts(detailsView).containsAll(Arrays.asList("5000元", "刷卡", "未回复", "1次", "调单回复说明.pdf", "回复")));

        details.findViewById(R.id.btn_reply).performClick();
        Intent replyIntent = shadowOf(details).getNextStartedActivity();
        ReplyOrderAct reply = Robolectric.buildActivity(ReplyOrderAct.class, replyIntent).setup().get();
        reply.findViewById(R.id.stv_reply_result).performClick();
        AppTestSupport.waitForRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        reply.findViewById(R.id.stv_trans_province).performClick();
        AppTestSupport.waitForRequests();
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(reply, R.id.et_mer_username, "周强");
        type(reply, R.id.et_card_holder, "吴敏");
        type(reply, R.id.et_holder_phone, "13712345678");
        type(reply, R.id.et_mer_name, "朝阳便利店");
        type(reply, R.id.et_address, "朝阳路1号");
        type(reply, R.id.et_mer_phone, "13900001111");
        pickPhoto(reply);
        reply.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();

        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        JsonObject sent = server.state().findAll("trade_order_replies", "order_no", "DD202612010001").get(0);
        assertEquals("周强", sent.get("real_name").getAsString());
        assertEquals("1", sent.get("reply_result").getAsString());
        assertEquals(1, sent.getAsJsonArray("reply_files_name").size());
        detailsController.pause();
        shadowOf(details).receiveResult(replyIntent, Activity.RESULT_OK, null);
        detailsController.resume();
        AppTestSupport.waitForRequests();
        assertTrue(ScreenTexts.texts(detailsView).containsAll(Arrays.asList("已回复", "商户本人交易", "周强", "吴敏", "13900001111")));
    }

    @Test
    public void anAllysReplyIsEditedByItThenSubmittedByTheInstitution() {
        AppTestSupport.login("13800000002");
        OrderManageAct act = Robolectric.buildActivity(OrderManageAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManageAct.class)).setup().get();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("T20261130154500102", "T20261128093000101"), orderNumbers(act.findViewById(R.id.lv_order_manage)));

        TransferOrderDetailsAct details = openDetails("DD202612020002");
        assertEquals(View.GONE, details.findViewById(R.id.btn_reply).getVisibility());
        details.findViewById(R.id.tv_update).performClick();
        ReplyOrderAct reply = Robolectric.buildActivity(ReplyOrderAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("周明辉", ((EditText) reply.findViewById(R.id.et_mer_username)).getText().toString());
        type(reply, R.id.et_holder_phone, "1391111");
        reply.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("请输入持卡人手机号", ShadowToast.getTextOfLatestToast());
        type(reply, R.id.et_holder_phone, "13911113333");
        reply.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        JsonObject order = server.state().find("trade_orders", "order_no", "DD202612020002");
        JsonObject allysReply = server.state().find("trade_order_replies", "id", "1");
        assertEquals("13911113333", allysReply.get("card_person_mobile").getAsString());
        assertEquals("1", order.get("reply_status").getAsString());

        AppTestSupport.login("13800000001");
        details = openDetails("DD202612020002");
        assertEquals("提交回复", ((TextView) details.findViewById(R.id.btn_reply)).getText().toString());
        details.findViewById(R.id.btn_reply).performClick();
        reply = Robolectric.buildActivity(ReplyOrderAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
        reply.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("2", order.get("reply_status").getAsString());
        assertEquals(1, server.state().findAll("trade_order_replies", "order_no", "DD202612020002").size());
        assertEquals("10000001", allysReply.get("user_code").getAsString());
    }

    @Test
    public void aHandledOrderIsFoundByItsStatusRepliedAgainAndListsBothReplies() {
        server.state().find("trade_orders", "order_no", "DD202611150003").addProperty("deal_status", "4");
        ActivityController<OrderManageAct> controller = Robolectric.buildActivity(OrderManageAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManageAct.class)).setup();
        OrderManageAct act = controller.get();
        AppTestSupport.waitForRequests();
        ((TitleBar) act.findViewById(R.id.title_bar)).getTv_right().performClick();
        Intent filter = shadowOf(act).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TransferOrderScreenAct.class, filter).setup().get();
        screen.findViewById(R.id.stv_handle_status).performClick();
        AppTestSupport.waitForRequests();
        Dialog picker = ShadowDialog.getLatestDialog();
        turnWheel(picker.findViewById(R.id.wheelView), 3);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已处理", ((SuperTextView) screen.findViewById(R.id.stv_handle_status)).getCenterString());
        screen.findViewById(R.id.btn_screen_confirm).performClick();
        controller.pause();
        shadowOf(act).receiveResult(filter, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        controller.resume();
        AppTestSupport.waitForRequests();
        View list = act.findViewById(R.id.lv_order_manage);
        assertEquals(Arrays.asList("T20261112200000103"), orderNumbers(list));

        orderRow(ScreenTexts.find(list, "T20261112200000103")).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        ActivityController<TransferOrderDetailsAct> detailsController = Robolectric.buildActivity(TransferOrderDetailsAct.class, open).setup();
        TransferOrderDetailsAct details = detailsController.get();
        AppTestSupport.waitForRequests();
        assertEquals(View.GONE, details.findViewById(R.id.tv_more).getVisibility());
        details.findViewById(R.id.btn_reply).performClick();
        Intent replyIntent = shadowOf(details).getNextStartedActivity();
        ReplyOrderAct reply = Robolectric.buildActivity(ReplyOrderAct.class, replyIntent).setup().get();
        type(reply, R.id.et_desc, "已补充持卡人签购单");
        reply.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("0", server.state().find("trade_orders", "order_no", "DD202611150003").get("deal_status").getAsString());
        detailsController.pause();
        shadowOf(details).receiveResult(replyIntent, Activity.RESULT_OK, null);
        detailsController.resume();
        AppTestSupport.waitForRequests();

        details.findViewById(R.id.tv_more).performClick();
        OrderReplyListAct replies = Robolectric.buildActivity(OrderReplyListAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        List<String> texts = ScreenTexts.texts(replies.findViewById(R.id.lv_order_reply));
        assertTrue(texts.indexOf("已补充持卡人签购单") < texts.indexOf("持卡人本人购物"));
        assertEquals(2, Collections.frequency(texts, "孙立"));
    }

    private TransferOrderDetailsAct openDetails(String orderNo) {
        OrderManageAct act = Robolectric.buildActivity(OrderManageAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManageAct.class)).setup().get();
        AppTestSupport.waitForRequests();
        View list = act.findViewById(R.id.lv_order_manage);
        String number = server.state().find("trade_orders", "order_no", orderNo).get("trans_order_no").getAsString();
        orderRow(ScreenTexts.find(list, number)).performClick();
        TransferOrderDetailsAct details = Robolectric.buildActivity(TransferOrderDetailsAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        return details;
    }

    /**
     * Taps the wheel steps rows below its middle row.
     */
    private static void turnWheel(View wheel, int steps) {
        float y = wheel.getHeight() / 2f + steps * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Taps the grid's add button, chooses 相册 and answers the gallery with a picture.
     */
    static void pickPhoto(ReplyOrderAct reply) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reply.findViewById(R.id.iv_pic_proof).performClick();
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent pick = shadowOf(reply).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * The order row (the view that takes the tap) that shows view.
     */
    private static View orderRow(View view) {
        while (view.getId() != R.id.ll_order_manage) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> orderNumbers(View list) {
        List<String> numbers = new ArrayList<>();
        List<String> texts = ScreenTexts.texts(list);
        for (int i = 0; i + 1 < texts.size(); i++) {
            if ("订单号".equals(texts.get(i))) {
                numbers.add(texts.get(i + 1));
            }
        }
        return numbers;
    }
}
