/*
 * Checks HomeAct's Me tab against a StandInServer that is started before each test and stopped
 * after it. mePage logs in and builds HomeAct. It then selects tab index 3 and returns the
 * MePageFragment's view, waiting for requests after each of these steps. opened clicks a row and
 * pops the next started intent from Robolectric's record, asserting its target class, so each call
 * checks exactly one launch, in click order. One test covers a certified account's header, the
 * clipboard copy and its rows; the other covers an uncertified account whose rows lead to
 * certification.
 */
package cn.albeza.everyoneagent.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ui.activity.BangCardAct;
import cn.albeza.everyoneagent.ui.activity.BankCardManageAct;
import cn.albeza.everyoneagent.ui.activity.HomeAct;
import cn.albeza.everyoneagent.ui.activity.PurchaseOrderAct;
import cn.albeza.everyoneagent.ui.activity.RecevingAddressAct;
import cn.albeza.everyoneagent.ui.activity.SettingAct;
import cn.albeza.everyoneagent.ui.activity.WebViewAct;
import cn.albeza.everyoneagent.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The Me tab of HomeAct: its header, copying the referral code, and the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MePageFragmentTest {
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
    public void aCertifiedAgentSeesNameAndCodeCopiesItAndOpensItsRows() {
        // A certified account, so the header shows the real name and the referral code after the
        // 推荐码： prefix.
        View page = mePage("13800000004");
        assertEquals("赵强", text(page, R.id.tv_me_userName));
        assertEquals("推荐码：10000004", text(page, R.id.tv_me_reeferralCode));

        // Copy puts the bare code, without the prefix, on the system clipboard.
        click(page, R.id.btn_me_copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10000004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Purchase orders open with intentType "1"; the address, bank card and setting rows are
        // checked only for their target screen.
        assertEquals("1", opened(page, R.id.stv_me_purchase_order, PurchaseOrderAct.class).getStringExtra("intentType"));
        opened(page, R.id.stv_me_shopping_address, RecevingAddressAct.class);
        opened(page, R.id.stv_me_bank_card, BankCardManageAct.class);
        // The authorization URL is ApiConfig.authCenterUrl with the referral code appended, e.g.
        // the base followed by 10000004.
        assertEquals(ApiConfig.authCenterUrl + "10000004",
                opened(page, R.id.stv_me_authorization, WebViewAct.class).getStringExtra("url"));
        opened(page, R.id.stv_me_setting, SettingAct.class);
    }

    @Test
    public void anUncertifiedAgentSeesTheMaskedPhoneAndIsSentToCertify() {
        // Without certification, the name falls back to the phone number with its middle four
        // digits masked, and the code reads 未认证.
        View page = mePage("13800000006");
        assertEquals("138****0006", text(page, R.id.tv_me_userName));
        assertEquals("推荐码：未认证", text(page, R.id.tv_me_reeferralCode));
        // With no code to copy, the copy button is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.btn_me_copy).getVisibility());

        // The verify button and the bank card and authorization rows all open BangCardAct with
        // bangCardType "1" in place of their usual screens.
        assertEquals("1", opened(page, R.id.btn_me_verify, BangCardAct.class).getStringExtra("bangCardType"));
        assertEquals("1", opened(page, R.id.stv_me_bank_card, BangCardAct.class).getStringExtra("bangCardType"));
        assertEquals("1", opened(page, R.id.stv_me_authorization, BangCardAct.class).getStringExtra("bangCardType"));
    }

    /**
     * Waiting after the build and again after the tab switch keeps the header from being read
     * before its data arrives.
     */
    private static View mePage(String phone) {
        AppTestSupport.login(phone);
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        AppTestSupport.waitForRequests();
        home.setSelectDefaultIndex(3);
        AppTestSupport.waitForRequests();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MePageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    private static Intent opened(View page, int row, Class<?> screen) {
        click(page, row);
        // If the click started nothing, getNextStartedActivity returns null and the next line
        // throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Lets any request the click sent complete before the next check reads the screen.
        AppTestSupport.waitForRequests();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
