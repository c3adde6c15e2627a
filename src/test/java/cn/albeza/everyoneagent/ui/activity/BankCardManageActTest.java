/*
 * Tests the agent's card list. The Config qualifier makes the screen tall enough for the ListView
 * to create every row. One test adds a second debit card, makes it the settlement card, checks
 * that the list reorders and that a recycled row drops its settlement look, then unbinds a plain
 * card. Both actions go through a confirmation dialog. The other test replaces the settlement card
 * in ChangeCardAct: a credit card is refused and a debit card takes the old one's place. Card
 * helpers tap bound views and then wait for their requests.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The agent's cards with their banks' logos, a debit card made the settlement card, a plain
 * card unbound, each after confirming; the settlement card replaced in ChangeCardAct, by a debit
 * card only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BankCardManageActTest {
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
    public void setsADebitCardAsTheOneSettlementCardAndUnbindsACard() {
        AppTestSupport.login("13800000002");
        // A second debit card for the same user, so there is a card that can become the settlement
        // card.
        JsonObject boc = new JsonObject();
        boc.addProperty("id", "9");
        boc.addProperty("user_code", "10000002");
        boc.addProperty("account", "6216610010000000055");
        boc.addProperty("bank_name", "中国银行");
        boc.addProperty("bank_code", "BOC");
        boc.addProperty("card_type", "借记卡");
        boc.addProperty("is_settle", "0");
        server.state().insert("bank_cards", boc);
        BankCardManageAct act = Robolectric.buildActivity(BankCardManageAct.class).setup().get();
        AppTestSupport.waitForRequests();
        ListView list = act.findViewById(R.id.lv_card_manage);
        // The settlement card is listed first with its label. Other cards follow, and only a debit
        // card is offered 设为结算卡.
        assertEquals(Arrays.asList("中国工商银行", "借记卡", "0022", "结算卡", "招商银行", "贷记卡", "0033",
                "中国银行", "借记卡", "0055", "设为结算卡"), ScreenTexts.texts(list));
        ImageView icon = ScreenTexts.row(ScreenTexts.find(list, "中国工商银行")).findViewById(R.id.iv_bank_icon);
        // The icon is checked by the drawable resource it was built from, which ties the bank to
        // its logo.
        assertEquals(R.drawable.bank_icon_icbc, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ScreenTexts.find(list, "设为结算卡").performClick();
        confirm("您正在进行更换结算卡操作，是否继续操作？");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", boc.get("is_settle").getAsString());
        // Only one settlement card remains: the card with id 2 loses the flag when the new one
        // gains it.
        assertEquals("0", server.state().find("bank_cards", "id", "2").get("is_settle").getAsString());
        // The new settlement card moves to the top of the list.
        assertEquals(Arrays.asList("中国银行", "借记卡", "0055", "结算卡", "中国工商银行", "借记卡", "0022", "设为结算卡",
                "招商银行", "贷记卡", "0033"), ScreenTexts.texts(list));
        // Builds the settlement row, then passes it back as the recycled view for row 1. The label
        // must be reset to plain text and the gray colour rather than keep the settlement look.
        View settlementRow = list.getAdapter().getView(0, null, list);
        TextView label = list.getAdapter().getView(1, settlementRow, list).findViewById(R.id.tv_set_settle);
        assertEquals("设为结算卡", label.getText().toString());
        assertEquals(act.getResources().getColor(R.color.gray_color_333333), label.getCurrentTextColor());

        // On a card that is not the settlement card, the replace icon unbinds it after a warning
        // that the unbinding cannot be undone.
        ScreenTexts.row(ScreenTexts.find(list, "招商银行")).findViewById(R.id.iv_replace_card).performClick();
        confirm("您正在进行解绑银行卡操作，解绑后将不可恢复，是否继续操作？");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().findAll("bank_cards", "user_code", "10000002").size());
        // The user had three cards, so one unbinding leaves two, both on the server and in the
        // adapter.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void replacesTheSettlementCardByADebitCardOnly() {
        // This agent has a single card, which is its settlement card.
        AppTestSupport.login("13800000004");
        BankCardManageAct manage = Robolectric.buildActivity(BankCardManageAct.class).setup().get();
        AppTestSupport.waitForRequests();
        // On the settlement card the same icon opens ChangeCardAct instead of unbinding.
        ScreenTexts.row(ScreenTexts.find(manage.findViewById(R.id.lv_card_manage), "中国建设银行"))
                .findViewById(R.id.iv_replace_card).performClick();
        // The start is read from the application's shadow rather than from the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeCardAct.class.getName(), next.getComponent().getClassName());
        ChangeCardAct act = Robolectric.buildActivity(ChangeCardAct.class, next).setup().get();
        // The holder's name is shown masked except for its last character.
        assertEquals("*强", ((TextView) act.findViewById(R.id.ev_card_holder)).getText().toString());
        click(act, R.id.tv_bank_area);
        // Accepting the area picker unchanged is enough to fill the area.
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) act.findViewById(R.id.et_phone)).setText("13800000004");

        cardWithBranch(act, "6258071234567890123", "招商银行北京朝阳支行");
        click(act, R.id.btn_change_bank_card);
        // A credit card is refused with a toast and the screen stays open, so the same screen can
        // be reused for the debit card.
        assertEquals("结算卡仅支持借记卡", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        cardWithBranch(act, "6228481234567890123", "中国农业银行北京朝阳支行");
        click(act, R.id.btn_change_bank_card);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        List<JsonObject> cards = server.state().findAll("bank_cards", "user_code", "10000004");
        // The new card replaces the old one rather than being added next to it.
        assertEquals(1, cards.size());
        assertEquals("6228481234567890123", cards.get(0).get("account").getAsString());
        assertEquals("1", cards.get(0).get("is_settle").getAsString());
        assertEquals("中国农业银行", cards.get(0).get("bank_name").getAsString());
        assertEquals("103100000026", cards.get(0).get("cnaps_no").getAsString());
    }

    /** Types the card, looks up its bank and picks its branch in SelectBankAct. */
    private static void cardWithBranch(ChangeCardAct act, String account, String branch) {
        ((EditText) act.findViewById(R.id.et_account_no)).setText(account);
        // The bank look-up must run before the branch list opens, so the branches offered belong
        // to the looked-up bank.
        click(act, R.id.tv_bank_name);
        click(act, R.id.et_branch_name);
        Intent branches = shadowOf(act).getNextStartedActivity();
        SelectBankAct select = Robolectric.buildActivity(SelectBankAct.class, branches).setup().get();
        ScreenTexts.clickRow(ScreenTexts.find(select.findViewById(R.id.lv_select_branch), branch));
        shadowOf(act).receiveResult(branches, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(branch, ((TextView) act.findViewById(R.id.et_branch_name)).getText().toString());
    }

    private static void click(ChangeCardAct act, int id) {
        act.findViewById(id).performClick();
        AppTestSupport.waitForRequests();
    }

    /**
     * Looks the message up in the latest dialog to tie the dialog to the action, then confirms it
     * and waits for the resulting request.
     */
    private static void confirm(String message) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenTexts.find(dialog, message);
        ScreenTexts.find(dialog, "确定").performClick();
        AppTestSupport.waitForRequests();
    }
}
