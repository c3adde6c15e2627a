/*
 * Robolectric tests start the review screens directly with the extras they read. These are
 * intentClass, isCheckList marking indexes 0 to 2, and groupCheckList with three devices parsed
 * into the bean class each screen uses. removeFirstRow puts the title bar in edit mode, ticks
 * E350000104 and deletes it. assertSelection opens a screen's selection view and checks for the
 * given rows. No user is logged in for these tests.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.ShadowParcelingInstrumentation;
import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.bean.DevManageInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import standin.StandInServer;

/**
 * The review screens of picked devices, started with the extras their code reads: rows are
 * removed in edit mode, and the rest is shown in the selection screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowParcelingInstrumentation.class)
public class DevicesManageDeleteActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void removesAPickedDeviceAndShowsTheRestInTheSelection() {
        // After E350000104 is removed, the selection still lists the other two, prefixed with
        // SN号：.
        Activity review = start(DevicesManageDeleteAct.class, devices(DevManageInfo.DataBeanX.DataBean.class));
        removeFirstRow(review);
        assertFalse(ScreenTexts.texts(review.findViewById(R.id.rv_list)).contains("E350000104"));
        assertSelection(review, DevicesManageSelectAct.class, "SN号：E350000105", "SN号：E350000106");
    }

    /**
     * E350000104 is ticked and handed to the selection, then E350000105 is ticked and the delete
     * button pressed. Both are removed, E350000106 remains and the count returns to 0台.
     */
    @Test
    public void removesARowAfterAPickWasHandedOn() {
        Activity review = start(DevicesManageDeleteAct.class, devices(DevManageInfo.DataBeanX.DataBean.class));
        TitleBar titlebar = review.findViewById(R.id.titlebar);
        while (!"取消".equals(titlebar.getRightText().toString())) {
            titlebar.getTv_right().performClick();
        }
        ScreenTexts.row(ScreenTexts.find(review.findViewById(R.id.rv_list), "E350000104")).performClick();
        review.findViewById(R.id.tv_dev_select).performClick();
        // Runs the main-thread work posted by the select tap before the next row is ticked.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenTexts.row(ScreenTexts.find(review.findViewById(R.id.rv_list), "E350000105")).performClick();
        review.findViewById(R.id.btn_dev_xfjj).performClick();
        AppTestSupport.waitForRequests();
        List<String> rows = ScreenTexts.texts(review.findViewById(R.id.rv_list));
        assertTrue(rows.toString(), rows.contains("E350000106"));
        assertFalse(rows.toString(), rows.contains("E350000104") || rows.contains("E350000105"));
        assertEquals("已选0台", ((TextView) review.findViewById(R.id.tv_check_number)).getText().toString());
    }

    /**
     * With no row removed, the ship and recall reviews each open their own selection screen
     * listing the first and last devices.
     */
    @Test
    public void theShipAndRecallReviewsOpenTheirSelectionsWithTheDevices() {
        Activity lower = start(DevicesLowerDeleteAct.class, devices(DevManageInfo.DataBeanX.DataBean.class));
        assertSelection(lower, DevicesManageSelectAct.class, "SN号：E350000104", "SN号：E350000106");
        Activity recall = start(DevCanBackManageDeleteAct.class, devices(DevCanBackInfo.DataBeanX.DataBean.class));
        assertSelection(recall, DevCanBackManageSelectAct.class, "SN号：E350000104", "SN号：E350000106");
    }

    /**
     * Taps the select button, checks that the started intent targets screen, builds it and
     * requires every given text somewhere on it; other texts are allowed.
     */
    private static void assertSelection(Activity review, Class<? extends Activity> screen, String... rows) {
        review.findViewById(R.id.tv_dev_select).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity selection = Robolectric.buildActivity(screen, next).setup().get();
        List<String> texts = ScreenTexts.texts(selection.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(rows)));
    }

    /**
     * Taps the right title until it reads 取消, ticks E350000104, the first of the three devices,
     * and presses the delete button.
     */
    private static void removeFirstRow(Activity review) {
        TitleBar titlebar = review.findViewById(R.id.titlebar);
        while (!"取消".equals(titlebar.getRightText().toString())) {
            titlebar.getTv_right().performClick();
        }
        ScreenTexts.row(ScreenTexts.find(review.findViewById(R.id.rv_list), "E350000104")).performClick();
        review.findViewById(R.id.btn_dev_xfjj).performClick();
        AppTestSupport.waitForRequests();
    }

    /**
     * isCheckList holds 0, 1 and 2, one index for each of the three devices built by devices.
     */
    private static Activity start(Class<? extends Activity> screen, ArrayList<?> devices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("intentClass", "reqEventDevXfFragment")
                .putExtra("isCheckList", new ArrayList<>(Arrays.asList(0, 1, 2)))
                .putExtra("groupCheckList", devices);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.waitForRequests();
        return activity;
    }

    /**
     * The parameterized type makes Gson build elements of type; both id spellings carry the same
     * value, so either bean class finds the field it has.
     */
    private static <T> ArrayList<T> devices(Class<T> type) {
        String json = "[{\"sn\":\"E350000104\",\"terminal_id\":\"T0104\",\"terminalId\":\"T0104\"},"
                + "{\"sn\":\"E350000105\",\"terminal_id\":\"T0105\",\"terminalId\":\"T0105\"},"
                + "{\"sn\":\"E350000106\",\"terminal_id\":\"T0106\",\"terminalId\":\"T0106\"}]";
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
