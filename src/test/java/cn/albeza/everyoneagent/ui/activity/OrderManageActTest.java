/*
 * Runs the transaction-order screens under Robolectric against a server started before each test,
 * with 13800000001 logged in, and stopped after any outstanding requests finish. Each screen is
 * built from the intent the previous one started, taken from its shadow. Results go back by
 * pausing the receiving controller, delivering the result and resuming it, so the screen reloads
 * as it would on return. Rows are found by their order numbers through ScreenTexts and orderRow.
 * Replies are checked both on screen and in the server's trade_orders and trade_order_replies
 * state.
 */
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
import standin.State;

/**
 * The transaction orders (调单) of the agent's team with their filters, an order's details with
 * its reply, and replying with a photo. The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderManageActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // The default user; a test may log in again, and screens built after that use the new
        // login.
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        // Lets open requests finish before the server stops.
        AppTestSupport.waitForRequests();
        server.stop();
    }

    @Test
    public void filtersOpensAndRepliesToAnOrderWithAPhoto() throws Exception {
        ActivityController<OrderManageAct> list = list();
        View rows = list.get().findViewById(R.id.lv_order_manage);
        assertEquals(Arrays.asList("T20261130154500102", "T20261128093000101", "T20261112200000103", "T20261018101500104"), orderNumbers(rows));
        // Of the four orders, only the last row is marked as overdue without a reply.
        assertTrue(ScreenTexts.texts(orderRow(ScreenTexts.find(rows, "T20261018101500104"))).contains("逾期未回复"));
        Activity filter = filter(list);
        // A partial merchant number narrows the list to the single order whose number ends in it.
        type(filter, R.id.et_mer_no, "000101");
        confirm(list, filter);
        assertEquals(Arrays.asList("T20261128093000101"), orderNumbers(rows));

        ActivityController<TransferOrderDetailsAct> details = open(list.get(), "T20261128093000101");
        View shown = details.get().getWindow().getDecorView();
        assertTrue(ScreenTexts.texts(shown).containsAll(Arrays.asList("5000元", "刷卡", "未回复", "1次", "调单回复说明.pdf", "回复")));
        ReplyOrderAct reply = reply(details.get(), R.id.btn_reply);
        // The reply-result picker opens after its request finishes; tv_confirm takes the wheel's
        // current choice, which is stored as reply_result "1" and shown as 商户本人交易.
        reply.findViewById(R.id.stv_reply_result).performClick();
        AppTestSupport.waitForRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        reply.findViewById(R.id.stv_trans_province).performClick();
        AppTestSupport.waitForRequests();
        // The province picker is confirmed by its 确定 text, since it is found by text rather than
        // by id.
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(reply, R.id.et_mer_username, "周强");
        type(reply, R.id.et_card_holder, "吴敏");
        type(reply, R.id.et_holder_phone, "13712345678");
        type(reply, R.id.et_mer_name, "朝阳便利店");
        type(reply, R.id.et_address, "朝阳路1号");
        type(reply, R.id.et_mer_phone, "13900001111");
        // The photo must be attached before sending; the stored reply lists exactly one file name.
        pickPhoto(reply);
        send(reply);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The reply is stored under order_no DD202612010001, not the T number shown in the list;
        // the two are different fields.
        JsonObject sent = server.state().findAll("trade_order_replies", "order_no", "DD202612010001").get(0);
        assertEquals(Arrays.asList("周强", "1", "1"), Arrays.asList(State.text(sent, "real_name"), State.text(sent, "reply_result"),
                String.valueOf(sent.getAsJsonArray("reply_files_name").size())));
        // After the details reload, the same decor view shows the new status and the reply's
        // fields.
        returnOk(details, reply);
        assertTrue(ScreenTexts.texts(shown).containsAll(Arrays.asList("已回复", "商户本人交易", "周强", "吴敏", "13900001111")));
    }

    @Test
    public void anAllysReplyIsEditedByItThenSubmittedByTheInstitution() {
        // As 13800000002 the list holds only two of the four orders.
        AppTestSupport.login("13800000002");
        ActivityController<OrderManageAct> list = list();
        assertEquals(Arrays.asList("T20261130154500102", "T20261128093000101"), orderNumbers(list.get().findViewById(R.id.lv_order_manage)));
        TransferOrderDetailsAct details = open(list.get(), "T20261130154500102").get();
        // For this user the reply button is hidden and the existing reply is edited through
        // tv_update, with its fields filled in from the server.
        assertEquals(View.GONE, details.findViewById(R.id.btn_reply).getVisibility());
        ReplyOrderAct reply = reply(details, R.id.tv_update);
        assertEquals("周明辉", ((EditText) reply.findViewById(R.id.et_mer_username)).getText().toString());
        // A seven-digit phone is refused with a toast; after the eleven-digit one, the existing
        // reply id 1 is changed and reply_status becomes "1".
        type(reply, R.id.et_holder_phone, "1391111");
        send(reply);
        assertEquals("请输入持卡人手机号", ShadowToast.getTextOfLatestToast());
        type(reply, R.id.et_holder_phone, "13911113333");
        send(reply);
        JsonObject order = server.state().find("trade_orders", "order_no", "DD202612020002");
        JsonObject allysReply = server.state().find("trade_order_replies", "id", "1");
        assertEquals("13911113333", State.text(allysReply, "card_person_mobile"));
        assertEquals("1", State.text(order, "reply_status"));

        AppTestSupport.login("13800000001");
        details = open(list().get(), "T20261130154500102").get();
        // Back as 13800000001, the same order's button reads 提交回复.
        assertEquals("提交回复", ((TextView) details.findViewById(R.id.btn_reply)).getText().toString());
        // Sending the opened form unchanged sets reply_status "2", keeps one reply for the order
        // and gives that reply the user_code 10000001.
        send(reply(details, R.id.btn_reply));
        assertEquals("2", State.text(order, "reply_status"));
        assertEquals(1, server.state().findAll("trade_order_replies", "order_no", "DD202612020002").size());
        assertEquals("10000001", State.text(allysReply, "user_code"));
    }

    @Test
    public void aHandledOrderIsFoundByItsStatusRepliedAgainAndListsBothReplies() {
        JsonObject order = server.state().find("trade_orders", "order_no", "DD202611150003");
        // The order's deal_status is set directly in the server state before the list loads, so
        // the 已处理 filter has a match.
        order.addProperty("deal_status", "4");
        ActivityController<OrderManageAct> list = list();
        Activity filter = filter(list);
        filter.findViewById(R.id.stv_handle_status).performClick();
        AppTestSupport.waitForRequests();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Three rows below the wheel's middle selects 已处理, which the filter then shows.
        turnWheel(picker.findViewById(R.id.wheelView), 3);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已处理", ((SuperTextView) filter.findViewById(R.id.stv_handle_status)).getCenterString());
        confirm(list, filter);
        assertEquals(Arrays.asList("T20261112200000103"), orderNumbers(list.get().findViewById(R.id.lv_order_manage)));

        ActivityController<TransferOrderDetailsAct> details = open(list.get(), "T20261112200000103");
        // tv_more is hidden here; after the reply is sent and the details reload, it is shown and
        // opens the reply list.
        assertEquals(View.GONE, details.get().findViewById(R.id.tv_more).getVisibility());
        ReplyOrderAct reply = reply(details.get(), R.id.btn_reply);
        type(reply, R.id.et_desc, "已补充持卡人签购单");
        send(reply);
        // Sending a new reply sets the order's deal_status back to "0".
        assertEquals("0", State.text(order, "deal_status"));
        returnOk(details, reply);
        details.get().findViewById(R.id.tv_more).performClick();
        OrderReplyListAct replies = Robolectric.buildActivity(OrderReplyListAct.class, shadowOf(details.get()).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForRequests();
        List<String> texts = ScreenTexts.texts(replies.findViewById(R.id.lv_order_reply));
        // The new reply is listed before the earlier one, and both carry the name 孙立.
        assertTrue(texts.indexOf("已补充持卡人签购单") < texts.indexOf("持卡人本人购物"));
        assertEquals(2, Collections.frequency(texts, "孙立"));
    }

    private static ActivityController<OrderManageAct> list() {
        // setup runs the whole start-up, so the list's load request starts here and is awaited
        // below.
        ActivityController<OrderManageAct> list = Robolectric.buildActivity(OrderManageAct.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManageAct.class)).setup();
        AppTestSupport.waitForRequests();
        return list;
    }

    /** The filter screen as the list's title button opens it. */
    private static Activity filter(ActivityController<OrderManageAct> list) {
        ((TitleBar) list.get().findViewById(R.id.title_bar)).getTv_right().performClick();
        // Builds the filter screen from the intent the title bar's right button started.
        return Robolectric.buildActivity(TransferOrderScreenAct.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
    }

    /** Confirms the filter screen and hands its result back to the list. */
    private static void confirm(ActivityController<OrderManageAct> list, Activity filter) {
        // The confirm click sets the filter's result; the list is paused, receiveResult matches
        // the filter's own start intent to its request and delivers the result, and resume lets
        // the list load again before the wait.
        filter.findViewById(R.id.btn_screen_confirm).performClick();
        list.pause();
        shadowOf(list.get()).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        list.resume();
        AppTestSupport.waitForRequests();
    }

    private static ActivityController<TransferOrderDetailsAct> open(OrderManageAct list, String transOrderNo) {
        // Finds the text showing the order number and walks up to the row that takes the tap.
        orderRow(ScreenTexts.find(list.findViewById(R.id.lv_order_manage), transOrderNo)).performClick();
        ActivityController<TransferOrderDetailsAct> details = Robolectric.buildActivity(TransferOrderDetailsAct.class,
                shadowOf(list).getNextStartedActivity()).setup();
        AppTestSupport.waitForRequests();
        return details;
    }

    /** The reply screen as the details' button (reply or update) opens it. */
    private static ReplyOrderAct reply(TransferOrderDetailsAct details, int button) {
        // The button id chooses how the reply screen opens: btn_reply or tv_update.
        details.findViewById(button).performClick();
        return Robolectric.buildActivity(ReplyOrderAct.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    private static void send(ReplyOrderAct reply) {
        // Confirms and waits, so the server state and the toasts can be checked right after.
        reply.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
    }

    /** Hands the reply screen's result back to the details, which load again. */
    private static void returnOk(ActivityController<TransferOrderDetailsAct> details, ReplyOrderAct reply) {
        // The reply screen must already hold RESULT_OK; the details then get that result with null
        // data and reload on resume.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        details.pause();
        shadowOf(details.get()).receiveResult(reply.getIntent(), Activity.RESULT_OK, null);
        details.resume();
        AppTestSupport.waitForRequests();
    }

    /**
     * Taps the wheel steps rows below its middle row.
     */
    private static void turnWheel(View wheel, int steps) {
        // Assumes seven visible rows: for a 700-pixel wheel and 3 steps, y = 350 + 3 × 100 = 650.
        float y = wheel.getHeight() / 2f + steps * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and spot make a tap, not a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Taps the grid's add button, chooses 相册 and answers the gallery with a picture.
     */
    private static void pickPhoto(ReplyOrderAct reply) throws Exception {
        // Granting the permissions first keeps the screen from asking for them, so the 相册 choice
        // goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reply.findViewById(R.id.iv_pic_proof).performClick();
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // The gallery intent the screen started for a result, needed so receiveResult can match
        // the request.
        Intent pick = shadowOf(reply).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×40 PNG is written to a temp file, and its file Uri comes back as the picked
            // image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * The order row (the view that takes the tap) that shows view.
     */
    private static View orderRow(View view) {
        // The view must lie inside a row with id ll_order_manage; the walk stops at the first
        // ancestor with that id.
        while (view.getId() != R.id.ll_order_manage) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> orderNumbers(View list) {
        List<String> numbers = new ArrayList<>();
        List<String> texts = ScreenTexts.texts(list);
        // Takes every text that follows a 订单号 label, so ["订单号","T1","金额","订单号","T2"] gives [T1,
        // T2]; the i + 1 bound keeps a trailing label from reading past the end.
        for (int i = 0; i + 1 < texts.size(); i++) {
            if ("订单号".equals(texts.get(i))) {
                numbers.add(texts.get(i + 1));
            }
        }
        return numbers;
    }
}
