/*
 * Tests the ally list of one agent: the list and its totals, the dialog that calls the
 * recommender, opening an ally's details, and the search box. setUp logs in, builds MyAllysAct and
 * waits for its first load, so each test starts from the full list. The tests read the activity's
 * bound view fields directly, and the tall screen qualifier lets more rows be laid out at once.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.MyAllyInfo;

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
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The list: MyAllysAct (opened from the team and home menus with no extras) as 10000002,
 * whose allies are 赵强 (10000004) and 陈静 (10000005) and whose recommender is 张建国.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyAllysActTest {
    private StandInServer server;
    private MyAllysAct screen;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000002");
        // CALL_PHONE is granted because the recommender dialog is expected to start an ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen = Robolectric.buildActivity(MyAllysAct.class).setup().get();
        AppTestSupport.waitForRequests();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsAlliesWithTotalsCallsTheRecommenderAndOpensAnAlly() {
        List<String> texts = ScreenTexts.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张建国", "赵强", "陈静")));
        // allyZmysTv shows the ally count and allyZjylTv the total volume of both allies.
        assertEquals("2", screen.allyZmysTv.getText().toString());
        assertEquals("209500.50", screen.allyZjylTv.getText().toString());

        // click idles after the tap, so the dialog already exists when it is read.
        click(screen.callPhoneIv);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenTexts.find(dialog, "是否拨打推荐电话:\n13800000001");
        ScreenTexts.find(dialog, "确定").performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // row climbs from the name's text view to its list row; tapping that row opens the
        // details.
        ScreenTexts.row(ScreenTexts.find(screen.rvList, "陈静")).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllyDetailsAct.class.getName(), detail.getComponent().getClassName());
        // The ally travels as a Serializable under the key that the intent_flag extra names.
        assertEquals("order_info", detail.getStringExtra("intent_flag"));
        assertEquals("10000005", ((MyAllyInfo.DataBeanX.MyAllysBean.DataBean)
                detail.getSerializableExtra("order_info")).getUser_code());
    }

    @Test
    public void searchFindsAlliesByAPartOfTheNameOrTheUserCode() {
        // One character of a name matches a single ally, and count and total shrink to that ally
        // alone: 208300.50 of the full 209500.50.
        search("赵");
        assertEquals("1", screen.allyZmysTv.getText().toString());
        assertEquals("208300.50", screen.allyZjylTv.getText().toString());
        List<String> texts = ScreenTexts.texts(screen.rvList);
        assertTrue(texts.contains("赵强"));
        assertFalse(texts.contains("陈静"));

        // Part of a user code also matches, since "0005" lies inside 10000005.
        search("0005");
        texts = ScreenTexts.texts(screen.rvList);
        assertTrue(texts.contains("陈静"));
        assertFalse(texts.contains("赵强"));

        // A word that matches no one hides the list and shows the no-data text.
        search("王");
        assertEquals(View.VISIBLE, screen.tvNoData.getVisibility());
        assertEquals(View.GONE, screen.rvList.getVisibility());
    }

    private void search(String word) {
        screen.allSeartEt.setText(word);
        click(screen.searchAllyTv);
        AppTestSupport.waitForRequests();
    }

    /** A click through a ButterKnife binding, which takes the next click only once the looper ran. */
    private static void click(View view) {
        view.performClick();
        // The idle also runs any work the click posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
