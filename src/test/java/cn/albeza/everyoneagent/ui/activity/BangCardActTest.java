/*
 * Exercises the card binding screen in two modes chosen by the bangCardType extra. Type 1
 * certifies an agent with a settlement debit card: the account number's bank is looked up, an area
 * is picked on wheel pickers, and a branch is picked in SelectBankAct through a forwarded result.
 * Type 0 adds a credit card to an already certified agent, with the holder taken from the profile
 * and a valid date from a picker. Both end by checking the toast, the finished screen and the
 * server's agents and bank_cards records.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.util.UserSession;

import com.CutomWheelView.WheelView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Certification with the settlement card (BIN look-up, area, branch from SelectBankAct);
 * A quick-pay credit card of a certified agent.
 */
@RunWith(RobolectricTestRunner.class)
public class BangCardActTest {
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
    public void certifiesTheAgentWithItsSettlementCard() {
        // This agent is not yet certified, so the holder and ID fields are editable.
        AppTestSupport.login("13800000006");
        BangCardAct act = start("1");
        type(act, R.id.ev_card_holder, "孙悦");
        type(act, R.id.ev_id_card_no, "110105199003071239");
        type(act, R.id.et_account_no, "6228481234567890123");
        // Tapping the bank name runs the look-up on the typed account number, which fills both the
        // bank and the card type.
        click(act, R.id.tv_bank_name);
        assertEquals("中国农业银行", text(act, R.id.tv_bank_name));
        assertEquals("借记卡", text(act, R.id.tv_card_type));

        click(act, R.id.tv_bank_area);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker shows three wheels, found in layout order. Moving only the third one to index
        // 2 picks a district while keeping the first province and city.
        wheels(picker, new ArrayList<WheelView>()).get(2).setCurrentItem(2);
        ScreenTexts.find(picker, "确定").performClick();
        assertEquals("北京市北京市朝阳区", text(act, R.id.tv_bank_area));

        click(act, R.id.et_branch_name);
        Intent branches = shadowOf(act).getNextStartedActivity();
        // The branch list is opened with intent_flag branch, and its chosen row comes back as a
        // result.
        assertEquals("branch", branches.getStringExtra("intent_flag"));
        SelectBankAct select = Robolectric.buildActivity(SelectBankAct.class, branches).setup().get();
        ScreenTexts.clickRow(ScreenTexts.find(select.findViewById(R.id.lv_select_branch), "中国农业银行北京朝阳支行"));
        // Robolectric does not return results on its own, so the picker's code and data are handed
        // to the card screen here.
        shadowOf(act).receiveResult(branches, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("中国农业银行北京朝阳支行", text(act, R.id.et_branch_name));

        type(act, R.id.et_phone, "13800000006");
        click(act, R.id.btn_change_bank_card);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        // After certification the session's address field holds the holder's name, as read back
        // through getAddress.
        assertEquals("孙悦", UserSession.getInstance().getAddress());
        JsonObject agent = server.state().find("agents", "user_code", "10000006");
        assertEquals("孙悦", agent.get("real_name").getAsString());
        assertEquals("110105199003071239", agent.get("id_card_no").getAsString());
        JsonObject card = server.state().find("bank_cards", "user_code", "10000006");
        assertEquals("6228481234567890123", card.get("account").getAsString());
        // A certification card is stored as the settlement card, with the branch's clearing number
        // from the chosen branch.
        assertEquals("1", card.get("is_settle").getAsString());
        assertEquals("103100000026", card.get("cnaps_no").getAsString());
    }

    @Test
    public void addsAQuickPayCreditCardWithItsValidDate() {
        AppTestSupport.login("13800000002");
        // This agent is certified, so the holder field is locked and the stored name comes from
        // the profile.
        BangCardAct act = start("0");
        assertFalse(act.findViewById(R.id.ev_card_holder).isEnabled());
        type(act, R.id.et_account_no, "6258071234567890123");
        click(act, R.id.tv_bank_name);
        assertEquals("贷记卡", text(act, R.id.tv_card_type));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_creditCard).getVisibility());
        // A credit card shows the valid-date row and hides the debit-only fields.
        assertEquals(View.GONE, act.findViewById(R.id.ll_debitCard).getVisibility());
        click(act, R.id.ll_creditCard);
        // Finishing the date picker without turning it keeps today's month, formatted as two-digit
        // month then two-digit year.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String validDate = new SimpleDateFormat("MMyy").format(new Date());
        assertEquals(validDate, text(act, R.id.tv_vld));

        type(act, R.id.et_phone, "13800000002");
        click(act, R.id.btn_change_bank_card);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        JsonObject card = server.state().find("bank_cards", "account", "6258071234567890123");
        assertEquals("10000002", card.get("user_code").getAsString());
        assertEquals("0", card.get("is_settle").getAsString());
        assertEquals("贷记卡", card.get("card_type").getAsString());
        assertEquals(validDate, card.get("valid_date").getAsString());
        assertEquals("李明", card.get("name").getAsString());
    }

    /**
     * Waits for the screen's start-up requests, so fields filled by the server are in place before
     * typing.
     */
    private static BangCardAct start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BangCardAct.class).putExtra("bangCardType", type);
        BangCardAct act = Robolectric.buildActivity(BangCardAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    private static void type(BangCardAct act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Taps a bound view and lets its requests and the click's debounce finish. */
    private static void click(BangCardAct act, int id) {
        act.findViewById(id).performClick();
        AppTestSupport.waitForRequests();
    }

    private static String text(BangCardAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and collects every WheelView in child order. The index used
     * by the caller depends on that order.
     */
    private static List<WheelView> wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
