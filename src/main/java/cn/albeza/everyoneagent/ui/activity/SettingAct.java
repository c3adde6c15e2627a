/*
 * Settings screen that sends taps on its rows and on two switches through one click handler. A tap
 * on either switch flips its "1"/"0" status field, locks the switch and posts the new value with
 * the user code. On success the switch is repainted and the value is saved to the user session; on
 * failure the field is reloaded from the session and the switch is repainted from it. initData
 * seeds both fields and switches from that session, shows the update badge when a saved download
 * address exists, and prints the installed version name. The hotline row fetches a phone number
 * from the server before offering to dial it, and the exit row asks for confirmation before
 * clearing the session and opening the login screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.RegInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppUpdater;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面
 */
public class SettingAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ll_update_pwd)
    LinearLayout llUpdatePwd;
    @BindView(R.id.tv_have_update)
    TextView tvHaveUpdate;
    @BindView(R.id.tv_have_update_no)
    TextView tvHaveUpdateNo;
    @BindView(R.id.ll_update_version)
    RelativeLayout llUpdateVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.s_tv_exit)
    TextView sTvExit;
    @BindView(R.id.sbtn_profit)
    SwitchButton sbtnProfit;
    @BindView(R.id.sbtn_other)
    SwitchButton sbtnOther;
    @BindView(R.id.rl_customer_hotline)
    RelativeLayout rlCusHotline;

    private String hotlinePhone = "";
    /**
     * Shared by all three requests, and each one clears it before adding its keys, so nothing from
     * an earlier request is sent again. For example, the hotline request sends only user_code and
     * no leftover status.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Each dialog is created on its first use and then kept for later taps.
     */
    private CustomDialog logoutDialog, callDialog;
    /**
     * "1" means on and "0" means off. initData replaces both defaults from the session.
     */
    private String profitStatus = "1";
    /**
     * Uses the same encoding as profitStatus, but for the second switch.
     */
    private String otherStatus = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    /**
     * One handler serves seven views: the binding class attaches it to each listed id, and the
     * switch on the view id picks the action.
     */
    @OnClick({R.id.sbtn_profit, R.id.sbtn_other, R.id.ll_update_pwd, R.id.rl_customer_hotline, R.id.ll_update_version, R.id.ll_about, R.id.s_tv_exit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_update_pwd:
                goActivity(UpdatePwdActAct.class);
                break;
            case R.id.sbtn_profit:
                // Flips "1" to "0" and "0" to "1"; any other value is left as it is and sent
                // unchanged. The field changes before the server answers, so the failure callback
                // must put it back.
                if ("1".equals(profitStatus)) {
                    profitStatus = "0";
                } else if ("0".equals(profitStatus)) {
                    profitStatus = "1";
                }
                updateProfitSwitch();
                break;
            case R.id.sbtn_other:
                if ("1".equals(otherStatus)) {
                    otherStatus = "0";
                } else if ("0".equals(otherStatus)) {
                    otherStatus = "1";
                }
                updateOtherSwitch();
                break;
            case R.id.rl_customer_hotline:
                callHotline();
                break;
            case R.id.ll_update_version:
                checkAppUpdate();
                break;
            case R.id.ll_about:
                goActivity(CurrentVersionAct.class);
                break;
            case R.id.s_tv_exit:
                showLogoutDialog();
                break;
        }
    }

    private void updateProfitSwitch() {
        // The switch stays disabled until one of the callbacks enables it again, so a second tap
        // cannot start an overlapping request for the same switch.
        sbtnProfit.setEnabled(false);
        requestParams.clear();
        requestParams.put("userCode", UserSession.restore().getUserCode());
        requestParams.put("status", profitStatus);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.updateTransProfitUrl).setTag(ApiConfig.updateOtherProfitType).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object tag, final String result) {
                hideLoading();
                // Repaints from the field so that both the checked state and the colour match the
                // value the server accepted.
                applySwitchState(sbtnProfit, profitStatus);
                // Saved as the session role, which initData reads back with getRole for this
                // switch.
                UserSession.restore().setRole(profitStatus);
                sbtnProfit.setEnabled(true);
            }

            @Override
            public void onFailure(Object tag, String message) {
                showToast(message);
                hideLoading();
                // Rolls the early flip back to the stored value. For example, a tap from "1" sets
                // the field to "0", and a failure returns it to "1".
                profitStatus = UserSession.restore().getRole();
                applySwitchState(sbtnProfit, profitStatus);
                validateStatus(profitStatus);
                sbtnProfit.setEnabled(true);
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }

    private void updateOtherSwitch() {
        // Follows the same lock, request and unlock steps as updateProfitSwitch, but saves the
        // value under the session status instead of the role.
        sbtnOther.setEnabled(false);
        requestParams.clear();
        requestParams.put("userCode", UserSession.restore().getUserCode());
        requestParams.put("status", otherStatus);
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.updateOtherProfitUrl).setTag(ApiConfig.serviceTelType).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object tag, final String result) {
                hideLoading();
                applySwitchState(sbtnOther, otherStatus);
                // initData restores this switch from getStatus, so it must stay in step with
                // this call.
                UserSession.restore().setStatus(otherStatus);
                sbtnOther.setEnabled(true);
            }

            @Override
            public void onFailure(Object tag, String message) {
                showToast(message);
                hideLoading();
                // Restores the value that was last saved by a successful call or loaded at
                // sign-in, which undoes the flip made on tap.
                otherStatus = UserSession.restore().getStatus();
                applySwitchState(sbtnOther, otherStatus);
                validateStatus(otherStatus);
                sbtnOther.setEnabled(true);
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }
        }).build().start();
    }

    private void callHotline() {
        requestParams.clear();
        // This endpoint takes the user code under the key "user_code", not under "userCode" as the
        // switch requests do.
        requestParams.put("user_code", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.serviceTelUrl).setTag(ApiConfig.authCenterType).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<RegInfo.DataBean>() {
            @Override
            public void onSucceed(Object tag, final RegInfo.DataBean result) {
                hideLoading();
                hotlinePhone = result.getMobilephone();
                // When the returned number is empty or null, no dialog appears and no message is
                // shown.
                if (!TextUtils.isEmpty(hotlinePhone)) {
                    showCallConfirmDialog();
                }
            }

            @Override
            public void onFailure(Object tag, String message) {
                showToast(message);
                hideLoading();
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return RegInfo.DataBean.class;
            }
        }).build().start();
    }

    /**
     * The message and buttons are set again on every call, so a reused dialog always shows the
     * latest hotlinePhone.
     */
    private void showCallConfirmDialog() {
        if (callDialog == null) {
            callDialog = new CustomDialog(mContext);
        }
        callDialog.setTitleText("温馨提示");
        callDialog.setGravity(Gravity.CENTER);
        callDialog.setMessage("是否拨打服务热线:" + hotlinePhone);
        callDialog.setCancelable(true);
        callDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only checks the runtime permission and does not request it, so without the
                // permission the user sees a toast and no call is placed.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    showToast("请检查是否有拨打电话权限");
                    return;
                }
                // ACTION_CALL places the call directly without going through the dialer, which is
                // why the CALL_PHONE check above is required.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + hotlinePhone));
                mContext.startActivity(intent);
            }
        });
        callDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
            }
        });
        callDialog.show();
    }

    private void showLogoutDialog() {
        // The dialog is built and shown by this chain only on the first tap; later taps skip it
        // and rely on the isShowing check below.
        if (logoutDialog == null) {
            logoutDialog = new CustomDialog(mContext);
            logoutDialog.setTitleText(getString(R.string.dialog_title)).setGravity(Gravity.CENTER);
            logoutDialog.setMessage("您确定要退出吗？");
            logoutDialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the stored user and saves a sign-out flag before leaving. finish
                    // removes this screen, and then the login screen is opened.
                    UserSession.clear();
                    PreferenceUtils.putBoolean("sign_out", true);
                    finish();
                    ActivityUtils.startActivity(mContext, LoginAct.class);
                }
            }).show();
        }
        // On the first tap the chain above has already shown the dialog, so this check prevents a
        // second show call.
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    /**
     * 检查是否更新app
     */
    private boolean checkAppUpdate() {
        // A non-empty saved download address counts as "an update exists", and initData uses the
        // same key to decide whether to show the badge. Returns true when the update dialog is
        // opened.
        String downloadUrl = PreferenceUtils.getString("downloadUrl");
        if (!TextUtils.isEmpty(downloadUrl)) { // 需要更新
            AppUpdater.showUpdateDialog(mContext);
            return true;
        }
        showToast("当前已是最新版本");
        return false;
    }

    /**
     * 设置开关背景色及状态
     */
    private void applySwitchState(SwitchButton s, String status) {
        // A status other than "1" or "0" matches no case and leaves the switch as it is. A null
        // status throws NullPointerException, because a switch on a String calls its hashCode.
        switch (status) {
            case "1":
                s.setBackColorRes(R.color.brown_color_D2AC6F);
                s.setChecked(true);
                break;
            case "0":
                s.setBackColorRes(R.color.gray_color);
                s.setChecked(false);
                break;
        }
    }

    private void validateStatus(String status) {
        if ("1".equals(status)) {

        } else if ("0".equals(status)) {

        } else {
        }
    }

    @Override
    public void initData() {
        // The badge shows or hides on the same saved download address that checkAppUpdate tests.
        String downloadUrl = PreferenceUtils.getString("downloadUrl");
        if (TextUtils.isEmpty(downloadUrl)) {
            tvHaveUpdate.setVisibility(View.GONE);
        } else {
            tvHaveUpdate.setVisibility(View.VISIBLE);
        }
        try {
            // Reads this app's own installed versionName. The catch covers only a package name
            // that is not found, and in that case the version text keeps its layout value.
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            tvHaveUpdateNo.setText(String.format(getString(R.string.current_version), pi.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The session role backs the first switch and the session status backs the second,
        // matching what the two success callbacks write.
        profitStatus = UserSession.restore().getRole();
        otherStatus = UserSession.restore().getStatus();
        applySwitchState(sbtnProfit, profitStatus);
        applySwitchState(sbtnOther, otherStatus);
    }

    @Override
    public void initListener() {
    }
}
