package cn.albeza.everyoneagent.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.albeza.everyoneagent.bean.LoginInfo;
import cn.albeza.everyoneagent.bean.RegInfo;

import com.google.gson.Gson;
import com.ralmemex.android.crypto.HashUtils;
import com.ralmemex.android.ui.GApplication;
import com.ralmemex.android.util.DensityUtils;
import com.ralmemex.android.util.PreferenceUtils;

import java.util.UUID;

/**
 * App helpers: keeping the logged-in agent, copying text, tab indicators and request ids.
 */
public class AgentUtils {

    /**
     * Keeps the agent that has just logged in (login) or registered (reg; login is then null) as
     * the saved UserSession and marks the login as done ("login_success").
     * <p>
     * Several session fields hold something other than their name says, and every screen reads
     * them that way: agentName is the user type ("1", "2", "3"), address the real name (non-empty
     * means certified), areaCode the mobile, bankCard the ID card number, bankCode the number of
     * devices of the first purchase, cardType the poster of the merchant invitation, city the ally
     * grade, district the share (ladder) level, email the agent's share level, token and
     * sessionId the first and second upline codes, phone the user node, accountId the brand code,
     * accountNo the withdrawal fee, realName the agent number, role and status the two profit
     * switches, branch and mobile the first and second agent status, version whether the platform
     * may change profit levels, realNameStatus the customer service switch and bankStatus whether
     * the agent has to buy goods first.
     */
    /**
     * Keeps the phone and password that ServerApi.login sends when it logs in again: the password
     * AES-encrypted under its own hash ("login_aes_pwd", "login_pwd").
     */
    public static void saveLogin(String phone, String password) {
        String key = HashUtils.hash(password);
        PreferenceUtils.putString("login_phone", phone);
        PreferenceUtils.putString("login_aes_pwd", key);
        PreferenceUtils.putString("login_pwd", AesCrypto.encrypt(key, password));
    }

    public static void saveUserInfo(LoginInfo.DataBean login, RegInfo.DataBean reg) {
        if (login == null) {
            // Both beans carry the same fields under the same names.
            Gson gson = new Gson();
            login = gson.fromJson(gson.toJson(reg), LoginInfo.DataBean.class);
        }
        UserSession session = UserSession.getInstance();
        session.setUserCode(login.getUser_code());
        session.setAgentName(login.getUser_type());
        session.setAddress(login.getReal_name());
        session.setAreaCode(login.getMobile());
        session.setBankCard(login.getId_card_no());
        session.setBankCode(login.getGood_num());
        session.setCardType(login.getMer_url());
        session.setCity(login.getGrade());
        session.setDistrict(login.getShare_level());
        session.setEmail(login.getAgent_share_level());
        session.setToken(login.getOne_user_code());
        session.setSessionId(login.getTwo_user_code());
        session.setPhone(login.getUser_node());
        session.setAccountId(login.getBrand_code());
        session.setAccountNo(login.getAcc_fee());
        session.setRealName(login.getAgent_no());
        session.setRole(login.getTrans_profit_swith());
        session.setStatus(login.getOther_profit_swith());
        session.setBranch(login.getOne_agent_status());
        session.setMobile(login.getTwo_agent_status());
        session.setVersion(login.getCan_profit_change());
        session.setRealNameStatus(login.getKf_switch());
        session.setBankStatus(login.getIs_buy_goods());
        session.save();
        PreferenceUtils.putBoolean("login_success", true);
    }

    public static void copyToClipboard(String text) {
        Context context = GApplication.getInstance();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives each tab a 10dp margin on both sides, so the selection line under a tab is shorter
     * than the tab and the tabs stand apart.
     */
    public static void adjustTabLayout(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int margin = DensityUtils.dp2px(10);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tab = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                    tab.invalidate();
                }
            }
        });
    }

    /**
     * A new random id, e.g. the key of a captcha request.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
