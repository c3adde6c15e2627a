/*
 * Exercises four team screens, each started directly with the extras its code reads, against a
 * fresh server that some tests seed with extra rows. The screens are ally selection, team detail
 * together with its filter screen, the merchant list, and target selection. Each test logs in as a
 * given agent, builds the activity, waits for its requests and reads texts from fragment or
 * activity views through ScreenTexts. Picks are captured by a local broadcast receiver, and clicks
 * go through a helper that idles the main looper after each tap. The h1600dp qualifier gives lists
 * a tall screen to lay their rows out on.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.MySelfDetailInfo;
import cn.albeza.everyoneagent.bean.TargetMemberInfo;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The team screens of another version, started with the extras their code reads (their
 * fragment hosts TeamV4Fragment and TeamV42Fragment have no place in the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TeamV4ScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps the rows inserted by one test out of the others.
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void teamAllySelectListsTheTeamAndItsLeadersSearchesAndSendsThePick() {
        AppTestSupport.login("13800000001");
        TeamAllySelectAct screen = Robolectric.buildActivity(TeamAllySelectAct.class).setup().get();
        AppTestSupport.waitForRequests();
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        // Fragment 0 lists the whole team and fragment 1 the leaders. The second list holds a user
        // code and leaves out a name that appears in the first.
        assertTrue(ScreenTexts.texts(tabs.get(0).getView()).containsAll(Arrays.asList("李明", "王芳", "赵强", "陈静")));
        List<String> allies = ScreenTexts.texts(tabs.get(1).getView());
        assertTrue(allies.containsAll(Arrays.asList("赵强", "陈静", "10000006")));
        assertFalse(allies.contains("李明"));

        // Searching by part of a name reloads the first tab, and names that don't match drop out
        // of it.
        screen.etSearchTarNo.setText("陈");
        click(screen.tvSearchTarMer);
        AppTestSupport.waitForRequests();
        assertFalse(ScreenTexts.texts(tabs.get(0).getView()).contains("赵强"));

        // The receiver is registered before the row is picked, so it captures the broadcast sent
        // on confirm.
        List<Intent> sent = teamPicks(screen);
        // row() goes from the name's view up to its list row, so the tap selects the whole item.
        ScreenTexts.row(ScreenTexts.find(tabs.get(0).getView(), "陈静")).performClick();
        click(tabs.get(0).getView().findViewById(R.id.btn_target_confim));
        // The pick travels as a serializable TargetMemberInfo bean under "targetInfo", its user
        // code names the chosen member, and the screen finishes after sending it.
        assertEquals("10000005", ((TargetMemberInfo.DataBeanX.DataBean)
                sent.get(0).getSerializableExtra("targetInfo")).getUser_code());
        assertTrue(screen.isFinishing());
    }

    /** Collects the picks TeamAllySelectAct's fragments broadcast. */
    private static List<Intent> teamPicks(Context screen) {
        // The list fills on the main thread as broadcasts arrive, so callers read it only after
        // the click that sends them. It stays empty if nothing was sent.
        final List<Intent> sent = new ArrayList<>();
        // Only intents carrying the team-pick action are recorded.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("cn.albeza.everyoneagent.down.object.team"));
        return sent;
    }

    @Test
    public void teamAllySelectForgetsThePickWhenASearchReloadsTheList() {
        AppTestSupport.login("13800000001");
        TeamAllySelectAct screen = Robolectric.buildActivity(TeamAllySelectAct.class).setup().get();
        AppTestSupport.waitForRequests();
        View all = screen.getSupportFragmentManager().getFragments().get(0).getView();
        List<Intent> sent = teamPicks(screen);
        // Selecting a row and then searching must clear the selection. Confirming afterwards shows
        // the choose-a-target toast, sends no broadcast and leaves the screen open.
        ScreenTexts.row(ScreenTexts.find(all, "赵强")).performClick();

        screen.etSearchTarNo.setText("陈");
        click(screen.tvSearchTarMer);
        AppTestSupport.waitForRequests();
        assertFalse(ScreenTexts.texts(all).contains("赵强"));
        click(all.findViewById(R.id.btn_target_confim));
        assertEquals("请选择下发对象", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void teamDetailShowsTheMonthByDayAndAMemberPickedInTeamV42elect() {
        // A timestamp of today at noon places every seeded row in the current day and month, which
        // the detail screen aggregates.
        String now = LocalDate.now() + " 12:00:00";
        // The new agent's parent id and node path make it a direct member of 10000006's team. Each
        // agent gets one merchant and one trade, and only MT1 gets a device.
        server.state().insert("agents", row("id", "99", "user_code", "10000099", "parent_id", "6",
                "user_node", "1.3.6.99", "mobile", "13800000099", "create_time", now));
        server.state().insert("merchants", row("merchant_no", "MT1", "user_code", "10000006", "register_time", now));
        server.state().insert("merchants", row("merchant_no", "MT2", "user_code", "10000099", "register_time", now));
        server.state().insert("merchant_trades", row("merchant_no", "MT1", "trans_amount", "100.00", "trans_time", now));
        server.state().insert("merchant_trades", row("merchant_no", "MT2", "trans_amount", "30.00", "trans_time", now));
        server.state().insert("devices", row("sn", "T1", "user_code", "10000006", "merchant_no", "MT1", "start_time", now));
        AppTestSupport.login("13800000006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailV4Act.class)
                .putExtra("inputType", 0).putExtra("queryType", 1).putExtra("queryUserCode", "10000006")
                .putExtra("queryUserNode", "").putExtra("showType", "");
        TeamDetailV4Act detail = Robolectric.buildActivity(TeamDetailV4Act.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        assertEquals("团队明细", detail.tvContent.getText().toString());
        // Worked figures: 100.00 + 30.00 = 130.00 turnover, 2 merchants registered, 1 activated
        // (MT1 through device T1), and 1 new member (agent 99).
        assertMonth(detail, "130.00元", "2户", "(已激活1户、直营激活1户)", "1名", "(直营新增1名)");
        String today = LocalDate.now().toString();
        List<String> days = ScreenTexts.texts(detail.rvList);
        // The first day row is the ISO date's month (characters 5–6) plus 月 and its day (from
        // character 8) plus 日, followed by the same five figures as the month.
        assertEquals(Arrays.asList(today.substring(5, 7) + "月" + today.substring(8) + "日", "130.00元", "2户",
                "(已激活1户、直营激活1户)", "1名", "(直营新增1名)"), days.subList(0, 6));

        // The right icon starts the filter screen. Its intent is taken from the shadow and used to
        // build TeamV42electAct, so the filter receives exactly the extras the detail screen sent.
        click(detail.ivRight);
        Intent filter = shadowOf(detail).getNextStartedActivity();
        assertEquals("TeamDetailV4EventData", filter.getStringExtra("intentType"));
        TeamV42electAct select = Robolectric.buildActivity(TeamV42electAct.class, filter).setup().get();
        select.etAllyPhone.setText("13800000099");
        click(select.rlScreenZssj);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_popup_window)).performItemClick(null, 1, 1);
        // idleFor advances the main looper clock by 150 ms, so tasks the item click posted with a
        // delay run before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("直营数据", select.tvScreenZssj.getText().toString());
        click(select.btnScreenConfirm);
        AppTestSupport.waitForRequests();
        assertTrue(select.isFinishing());
        // Confirming reloads the detail for the agent with the typed phone: only MT2's 30.00 trade
        // and one merchant with no device, so 0 activated and 0 new members.
        assertEquals("10000099明细", detail.tvContent.getText().toString());
        assertMonth(detail, "30.00元", "1户", "(已激活0户、直营激活0户)", "0名", "(直营新增0名)");
    }

    @Test
    public void merchantV4ListsTheWholeTeamsMerchantsAndOpensOne() {
        AppTestSupport.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMerchantV4Act.class)
                .putExtra("inputType", 0).putExtra("queryType", 1).putExtra("queryTime", 0);
        MyMerchantV4Act screen = Robolectric.buildActivity(MyMerchantV4Act.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        // The count of 4 matches the four merchant names listed across the whole team.
        assertEquals("4", screen.allyZmysTv.getText().toString());
        assertTrue(ScreenTexts.texts(screen.rvList).containsAll(Arrays.asList("明辉五金店", "朝阳便利店", "老李早餐铺", "静雅花艺")));

        ScreenTexts.row(ScreenTexts.find(screen.rvList, "静雅花艺")).performClick();
        // Tapping a merchant sends a request before MerDetailsAct starts, hence the wait. The bean
        // under "detailInfo" carries that merchant's number.
        AppTestSupport.waitForRequests();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("M202501000103", ((MySelfDetailInfo.DataBean)
                detail.getSerializableExtra("detailInfo")).getMerInfo().getMerchant_no());
    }

    @Test
    public void targetSelectGivesTheInstitutionItsLeaderAndBigLeaderTabs() {
        AppTestSupport.login("13800000001");
        TargetSelectAct screen = Robolectric.buildActivity(TargetSelectAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // This agent gets three tabs, the third labelled 大盟主. In this data the leader tab and the
        // big-leader tab hold disjoint names.
        assertEquals(3, screen.tabLayout.getTabCount());
        assertEquals("大盟主", screen.tabLayout.getTabAt(2).getText().toString());
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        List<String> leaders = ScreenTexts.texts(tabs.get(1).getView());
        assertTrue(leaders.containsAll(Arrays.asList("赵强", "陈静")));
        assertFalse(leaders.contains("李明"));
        List<String> bigLeaders = ScreenTexts.texts(tabs.get(2).getView());
        assertTrue(bigLeaders.containsAll(Arrays.asList("李明", "王芳")));
        assertFalse(bigLeaders.contains("赵强"));
    }

    /**
     * Compares the five month figures in display order: turnover, new merchants, activation
     * breakdown, new members and direct new members.
     */
    private static void assertMonth(TeamDetailV4Act detail, String... figures) {
        assertEquals(Arrays.asList(figures), Arrays.asList(detail.tvJyzl.getText().toString(),
                detail.tvXzsh.getText().toString(), detail.tvJhh.getText().toString(),
                detail.tvXzmy.getText().toString(), detail.tvZyXzmy.getText().toString()));
    }

    /** A click through a ButterKnife binding, which takes the next click only once the looper ran. */
    private static void click(View view) {
        // idle() runs everything the tap posted to the main looper before the test continues.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a row from alternating name and value arguments, storing every value as a string; for
     * example row("id", "99") gives {"id":"99"}. An odd argument count throws on the last name.
     */
    private static JsonObject row(String... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        return row;
    }
}
