/*
 * Tests withdrawals on WithDrawAct, whose account kind, fee rate and balance arrive as intent
 * extras. The first test picks a different card through BankCardManageAct and feeds its result
 * back by hand. It then checks the fee line, the toast, the finished screen and the withdrawal and
 * balance written on the server. The second test covers a fixed fee only, a retained amount cut
 * from the usable balance, too large and empty amounts, and a refusal by the server when its
 * balance is lower than the one the screen was given.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.gson.JsonObject;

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
 * A withdrawal to the card picked in BankCardManageAct, with its fee; the fee rules and the
 * balance checks of the app and of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActTest {
    /**
     * The server behind the app's requests; tests read and edit its state directly to set up and
     * check balances and withdrawals.
     */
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
    public void withdrawsToThePickedCardAndTheBalanceFalls() {
        AppTestSupport.login("13800000002");
        // Account "224105" with rate 0.006 gives the fixed fee plus a 0.6% service fee, as the
        // tips line shows.
        WithDrawAct act = start("224105", "0.006", "3560.2");
        assertEquals("中国工商银行", text(act, R.id.tv_bank_name));
        assertEquals("（含3元提现手续费+0.6%服务费）", text(act, R.id.tv_fee_tips));

        act.findViewById(R.id.rl_account).performClick();
        AppTestSupport.waitForRequests();
        // Tapping the account row opens the card list with intent_flag "withdraw", which puts that
        // list in picking mode.
        Intent pickCard = shadowOf(act).getNextStartedActivity();
        assertEquals("withdraw", pickCard.getStringExtra("intent_flag"));
        BankCardManageAct cards = Robolectric.buildActivity(BankCardManageAct.class, pickCard).setup().get();
        AppTestSupport.waitForRequests();
        ListView list = cards.findViewById(R.id.lv_card_manage);
        ScreenTexts.clickRow(ScreenTexts.find(list, "招商银行"));
        // Robolectric does not pass a result between activities built separately, so the card
        // list's result intent is delivered to WithDrawAct here.
        shadowOf(act).receiveResult(pickCard, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertEquals("招商银行", text(act, R.id.tv_bank_name));
        assertEquals("6258***********0033", text(act, R.id.tv_bank_cardNo));

        ((EditText) act.findViewById(R.id.et_money)).setText("100");
        // 100 × 0.006 = 0.60 service fee, plus the fixed 3, gives 3.60.
        assertEquals("提现手续费\u00a53.60", text(act, R.id.tv_tx_fee));
        act.findViewById(R.id.btn_tx_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        // 3560.20 − 100 = 3460.20, so only the amount itself leaves the stored balance; the 3.60
        // fee is recorded on the withdrawal instead.
        assertEquals("3460.20", server.state().find("agents", "user_code", "10000002").get("balance").getAsString());
        List<JsonObject> withdrawals = server.state().findAll("withdrawals", "user_code", "10000002");
        JsonObject made = withdrawals.get(withdrawals.size() - 1);
        // The server keeps the full account number, while the screen showed it masked.
        assertEquals("6258070010000000033", made.get("settle_account_no").getAsString());
        assertEquals("100.00", made.get("settle_amount").getAsString());
        assertEquals("3.60", made.get("per_agent_fee").getAsString());
    }

    @Test
    public void feeAndBalanceChecks() {
        AppTestSupport.login("13800000001");
        // the device fund: the fixed fee only
        WithDrawAct act = start("224124", null, "3200.00");
        assertEquals("（含3元提现手续费)", text(act, R.id.tv_fee_tips));
        ((EditText) act.findViewById(R.id.et_money)).setText("1000");
        assertEquals("提现手续费\u00a53.00", text(act, R.id.tv_tx_fee));
        // the profit balance less the retained amount
        act = start("224105", "0.006", "12860.5");
        // 12860.5 less the retained 500.0 leaves 12360.5 that can be withdrawn.
        assertEquals("可提现余额 12360.5元,留存金额 500.0元", text(act, R.id.tv_balance));
        ((EditText) act.findViewById(R.id.et_money)).setText("12400");
        // 12400 > 12360.5, so the fee line shows the warning instead of a fee, and confirming is
        // stopped with the same text as a toast.
        assertEquals("金额已超出可提现余额", text(act, R.id.tv_tx_fee));
        act.findViewById(R.id.btn_tx_confirm).performClick();
        assertEquals("金额已超出可提现余额", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitForRequests();
        ((EditText) act.findViewById(R.id.et_money)).setText("");
        act.findViewById(R.id.btn_tx_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitForRequests();
        // the server holds less than the screen was given
        server.state().find("agents", "user_code", "10000001").addProperty("balance", "550.00");
        ((EditText) act.findViewById(R.id.et_money)).setText("100");
        act.findViewById(R.id.btn_tx_confirm).performClick();
        AppTestSupport.waitForRequests();
        assertEquals("金额已超出可提现余额", ShadowToast.getTextOfLatestToast());
        // A refused request leaves the screen open and the stored balance unchanged.
        assertFalse(act.isFinishing());
        assertEquals("550.00", server.state().find("agents", "user_code", "10000001").get("balance").getAsString());
    }

    /**
     * Opens WithDrawAct as the app would, with the account kind in intent_flag; a null rate is
     * passed as a null extra. Waiting before returning lets the screen's startup requests finish
     * before the caller asserts.
     */
    private static WithDrawAct start(String account, String rate, String balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawAct.class)
                .putExtra("intent_flag", account).putExtra("rate", rate).putExtra("balance", balance);
        WithDrawAct act = Robolectric.buildActivity(WithDrawAct.class, intent).setup().get();
        AppTestSupport.waitForRequests();
        return act;
    }

    private static String text(WithDrawAct act, int id) {
        // Reads a TextView's text by id; the cast fails if the id names another kind of view.
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
