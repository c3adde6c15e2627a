/*
 * Drives the notice-center screen under Robolectric against a local server that is started, with
 * 13800000002 logged in, before each test and stopped after it. Each test builds the screen
 * through start, which waits for the load requests and idles the main looper, and then reads the
 * list by creating and binding rows straight from the adapter with row, column and unread. After
 * each click, waitForRequests lets the server's notices state settle, so readers can check the
 * read_by arrays. Intents the screen started are taken from its shadow to build the detail screen
 * or to check a page launch.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonElement;
import com.ralmemex.android.view.X5WebView;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The messages of a leader (13800000002, who has read "E350 新品上架"), a message's detail or
 * its link page, and "标记为已读" for all.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifiCenterActTest {
    /**
     * Set anew in startServer for each test; readers reads its state, so it is only valid between
     * startServer and stopServer.
     */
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
    public void opensADetailWhichMarksItReadAndALinkAsPage() {
        NotifiCenterAct act = start();
        // Rows follow the adapter's order, and unread lines up with it: the middle row, E350 新品上架,
        // is the one already read.
        assertEquals(Arrays.asList("系统维护通知", "E350 新品上架", "12月分润已到账"), column(act, R.id.tv_noti_item_msg_title));
        assertEquals(Arrays.asList(true, false, true), unread(act));

        // Row 2 (12月分润已到账) is unread; after its mark-read request finishes, notice id 1 must list
        // user 10000002 in read_by, so that row is notice 1.
        row(act, 2).performClick();
        AppTestSupport.waitForRequests();
        assertTrue(readers("1").contains("10000002"));
        // getNextStartedActivity takes the intent the click started, and building NotifiDetailAct
        // from it opens the detail screen with exactly those extras.
        Intent detail = shadowOf(act).getNextStartedActivity();
        NotifiDetailAct details = Robolectric.buildActivity(NotifiDetailAct.class, detail).setup().get();
        assertEquals("12月分润已到账", ((TextView) details.findViewById(R.id.tv_detail_title)).getText().toString());
        assertEquals("日期：2026-12-01 09:00:00", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        // The X5WebView wraps a platform WebView reached through getView; the shadow keeps the
        // last loadDataWithBaseURL call, whose HTML must open with the notice text.
        WebView content = (WebView) ((X5WebView) details.findViewById(R.id.web_content)).getView();
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.startsWith("11月交易分润已于12月1日发放"));
        // Only the clicked row loses its mark; the two other rows keep their states.
        assertEquals(Arrays.asList(true, false, false), unread(act));

        // Row 1 is already read; its click opens a page instead of the detail, starting WebViewAct
        // with the server's h5 path as url and the notice title as title.
        row(act, 1).performClick();
        AppTestSupport.waitForRequests();
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "h5/activity_e350.html", page.getStringExtra("url"));
        assertEquals("E350 新品上架", page.getStringExtra("title"));
    }

    @Test
    public void marksAllReadOnceThenHasNoneUnread() {
        NotifiCenterAct act = start();
        // Kept in a variable because the same button is clicked a second time at the end.
        View markAll = ScreenTexts.find(act.getWindow().getDecorView(), "标记为已读");
        markAll.performClick();
        AppTestSupport.waitForRequests();
        // One click marks all three notices, ids 1, 2 and 3, read on the server.
        for (String id : Arrays.asList("1", "2", "3")) {
            assertTrue(readers(id).contains("10000002"));
        }
        // Advancing the main looper's clock three seconds runs any delayed work the screen posted;
        // the following wait lets requests it sends finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList(false, false, false), unread(act));

        // With nothing unread, the toast is checked straight after the click, with no wait for
        // requests.
        markAll.performClick();
        assertEquals("当前无未读消息", ShadowToast.getTextOfLatestToast());
    }

    private static NotifiCenterAct start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifiCenterAct.class);
        // setup runs create, start and resume, so the list's load request is already on its way
        // when the waits below begin.
        NotifiCenterAct act = Robolectric.buildActivity(NotifiCenterAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return act;
    }

    private List<String> readers(String id) {
        List<String> readers = new ArrayList<>();
        // Collects the read_by entries of the notice whose id field equals id, as strings.
        for (JsonElement reader : server.state().find("notices", "id", id).getAsJsonArray("read_by")) {
            readers.add(reader.getAsString());
        }
        return readers;
    }

    /** The list's row at position, bound as the list binds it. */
    private static View row(NotifiCenterAct act, int position) {
        RecyclerView list = (RecyclerView) act.findViewById(R.id.rv_list);
        // A fresh holder is created and bound instead of reading a laid-out child, so rows off
        // screen can be checked too; each call gives a new detached view, and what it shows or
        // does on a click comes only from binding.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> column(NotifiCenterAct act, int id) {
        List<String> texts = new ArrayList<>();
        // The item count is read again on each pass, and every row is built anew through row.
        for (int i = 0; i < ((RecyclerView) act.findViewById(R.id.rv_list)).getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(act, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Whether each row shows the unread mark. */
    private static List<Boolean> unread(NotifiCenterAct act) {
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) act.findViewById(R.id.rv_list)).getAdapter().getItemCount(); i++) {
            // Visible means unread; INVISIBLE and GONE both count as read.
            marks.add(row(act, i).findViewById(R.id.iv_noti_item_msg_left).getVisibility() == View.VISIBLE);
        }
        return marks;
    }
}
