/*
 * Tests drive RecevingAddressAct for agent 13800000004 against a StandInServer restarted for each
 * test. The first test lists the seeded addresses and adds a default one through ManageAddressAct
 * and its region picker. It then edits one, deletes one after the confirm dialog, and compares
 * both the list and the server's isDefault flags. The second test opens the list in commit_order
 * mode and takes an address back as the activity result. streets and row read the adapter, and
 * defaults reads the server's records.
 */
package cn.albeza.everyoneagent.ui.activity;

import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.start;
import static cn.albeza.everyoneagent.ui.activity.DevPurchaseActTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.bean.AddressInfo;

import com.google.gson.JsonObject;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The receiving addresses with the default first; adding one with the province, city and
 * district picker, editing, deleting after confirmation, and picking one for an order. The server
 * keeps one default per agent.
 */
@RunWith(RobolectricTestRunner.class)
public class RecevingAddressActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000004");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsAddsEditsAndDeletesAddressesKeepingOneDefault() {
        ActivityController<RecevingAddressAct> controller = Robolectric.buildActivity(RecevingAddressAct.class,
                new Intent(RuntimeEnvironment.getApplication(), RecevingAddressAct.class)).setup();
        AppTestSupport.waitForRequests();
        RecevingAddressAct act = controller.get();
        ListView list = act.findViewById(R.id.lv_address);
        assertEquals(Arrays.asList("湖南路5号", "中山路18号"), streets(list));
        // Only the first row, the seeded default, shows the default tag.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_default).getVisibility());

        act.findViewById(R.id.btn_add).performClick();
        ManageAddressAct add = start(ManageAddressAct.class, shadowOf(act).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_receiver)).setText("赵强");
        ((EditText) add.findViewById(R.id.et_contact)).setText("13900001111");
        add.findViewById(R.id.rl_province).performClick();
        // Confirming the picker untouched takes its first entries, giving 北京市北京市东城区.
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.et_receiving_address));
        ((EditText) add.findViewById(R.id.et_details_address)).setText("东直门南大街1号");
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        add.findViewById(R.id.btn_add).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // ManageAddressAct has finished, and pausing then resuming the list screen makes it load
        // again from the server.
        controller.pause().resume();
        AppTestSupport.waitForRequests();
        assertEquals(Arrays.asList("东直门南大街1号", "湖南路5号", "中山路18号"), streets(list));
        assertTrue(ScreenTexts.texts(row(list, 0)).contains("收货地址：北京市北京市东城区东直门南大街1号"));
        assertEquals(Arrays.asList(1, 1, 0), defaults());

        row(list, 1).findViewById(R.id.tv_address_edit).performClick();
        // After the add, row 1 is 湖南路5号; its edit screen opens with the saved region already
        // filled in.
        ManageAddressAct edit = start(ManageAddressAct.class, shadowOf(act).getNextStartedActivity());
        assertEquals("江苏省南京市鼓楼区", text(edit, R.id.et_receiving_address));
        ((EditText) edit.findViewById(R.id.et_details_address)).setText("湖南路7号");
        edit.findViewById(R.id.btn_add).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edited row is stored as address record id 3 on the server.
        assertEquals("湖南路7号", server.state().find("addresses", "id", "3").get("address").getAsString());

        row(list, 0).findViewById(R.id.tv_address_delete).performClick();
        // Deleting goes through a confirmation dialog, and nothing is removed until 确定删除 is
        // pressed.
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除").performClick();
        AppTestSupport.waitForRequests();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("中山路18号", "湖南路7号"), streets(list));
        assertEquals(Arrays.asList(0, 1), defaults());
    }

    @Test
    public void picksAnAddressForTheOrder() {
        RecevingAddressAct act = start(RecevingAddressAct.class, new Intent().putExtra("intent_flag", "commit_order"));
        ListView list = act.findViewById(R.id.lv_address);
        // In commit_order mode, clicking position 1 (中山路18号) returns that address under
        // "devPurInfo" with RESULT_OK and finishes, rather than opening it.
        list.performItemClick(row(list, 1), 1, 1);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        AddressInfo.Data picked = (AddressInfo.Data) shadowOf(act).getResultIntent().getSerializableExtra("devPurInfo");
        assertEquals("中山路18号", picked.getAddress());
    }

    /**
     * The flags come back in the server's stored order for user_code 10000004, not in the list's
     * display order.
     */
    private List<Integer> defaults() {
        List<Integer> flags = new ArrayList<>();
        for (JsonObject address : server.state().findAll("addresses", "user_code", "10000004")) {
            flags.add(address.get("isDefault").getAsInt());
        }
        return flags;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row for the position each call; the
        // view is not the one on screen, but it reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> streets(ListView list) {
        List<String> streets = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast assumes each adapter item is an AddressInfo.Data.
            streets.add(((AddressInfo.Data) list.getAdapter().getItem(i)).getAddress());
        }
        return streets;
    }
}
