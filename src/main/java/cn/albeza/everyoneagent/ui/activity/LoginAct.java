/*
 * Runs the login screen. The phone and password fields are checked silently as the user types, and
 * a press on the login button checks them again with toasts before sending the request. onStart
 * reads the saved phone and password back from preferences, decrypting the password with a stored
 * key, and refills the password only when the saved show_pwd flag is "0". The check toggle sets
 * that flag, which is stored after a successful login together with the user info, just before
 * HomeAct opens. The other buttons open RegisterAct, and typing a fixed code into the password
 * field switches to TestUpdateIPAct.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.LoginInfo;
import cn.albeza.everyoneagent.util.AesCrypto;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppUpdater;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.util.AgentUtils;

import com.ralmemex.android.crypto.PasswordEncryptor;
import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.RegexUtils;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

public class LoginAct extends BaseActivity {
    @BindView(R.id.et_phone)EditText etPhone;
    @BindView(R.id.et_pwd)EditText etPwd;
    @BindView(R.id.txt_forgetpwd)TextView txtForgetpwd;
    @BindView(R.id.tv_login_check) TextView tvLoginCheck;
    @BindView(R.id.iv_del_all)ImageView ivDelAll;
    @BindView(R.id.ally_details_tzfrdj_bn)Button btnLogin;
    @BindView(R.id.btn_register)Button btnRegister;

    private String showPwdFlag = "0";//记住密码标记，为0时回填密码
    /**
     * Receives the decrypted saved password in onStart when that password is not empty.
     */
    private String savePwd = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Runs the update check first, then the call permission request, then tracking in
        // ActivityUtils.
        handleDownFlag();
        requestCallPermission();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the fields are refilled from
        // preferences on every return.
        String userPhone = PreferenceUtils.getString("login_phone");
        if (!TextUtils.isEmpty(userPhone)) {
            etPhone.setText(userPhone);
            etPhone.setSelection(userPhone.length());
        }
        String loginValue = PreferenceUtils.getString("login_pwd");
        String key = PreferenceUtils.getString("login_aes_pwd");
        // Decrypts the stored password with the stored key. An empty result leaves savePwd
        // unchanged.
        String pwd = AesCrypto.decrypt(key, loginValue);
        if (!TextUtils.isEmpty(pwd)) {
            savePwd = pwd;
        }
        try {
            // Only a show_pwd value of "0" refills the password. Any other value, or an exception
            // while setting the text, leaves the field empty.
            if ("0".equals(PreferenceUtils.getString("show_pwd"))) {
                etPwd.setText(pwd);
            } else {
                etPwd.setText("");
            }
        } catch (Exception e) {
            etPwd.setText("");
        }
    }


    @Override
    public void initListener() {
        //获取焦点
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The clear button is visible only while the phone field has focus.
                if (b) {
                    ivDelAll.setVisibility(View.VISIBLE);
                } else {
                    ivDelAll.setVisibility(View.GONE);
                }
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every password edit is compared against the test-environment code.
                onAppTypeChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //监听手机号输入状态
        watchInput(etPhone);
        //监听登录密码输入状态
        watchInput(etPwd);
    }

    /**
     * 监听输入框
     *
     * @param et
     */
    private void watchInput(EditText et) {
        // Each edit recomputes the login button background silently with type 1. The button stays
        // clickable, so the click handler runs its own check with toasts.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkInput(1)) {
                    btnLogin.setBackgroundResource(R.drawable.main_btn_bg_select);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.main_btn_disable_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 验证输入格式是否正确
     *
     * @param type 为1时不提示toast
     * @return
     */
    private boolean checkInput(int type) {
        // 效验手机号
        boolean cellPhoneIneffective = true;
        // The phone must be exactly 11 digits starting with 1: a "1", one digit, then nine more.
        // For example, 12345678901 passes and the 10-digit 1234567890 fails. The password is
        // checked only after the phone passes, so at most one toast appears, and a trimmed
        // password shorter than 6 characters fails. Returns true only when both checks pass.
        if (!RegexUtils.matches(etPhone.getText().toString().trim(), "^[1][0-9]\\d{9}$")) {
            cellPhoneIneffective = false;
            if (1 != type) {
                showToast(getString(R.string.please_input_right_phone));
            }
        } else if (etPwd.getText().toString().trim().length() < 6) {
            cellPhoneIneffective = false;
            if (1 != type) {
                showToast("请输入6-18位密码");
            }
        }
        return cellPhoneIneffective;
    }
    /**
     * Shows the update dialog when downFlag is non-empty and not "0", and reports whether it did.
     */
    private boolean handleDownFlag() {
        if (!TextUtils.isEmpty(PreferenceUtils.getString("downFlag")) && !"0".equals(PreferenceUtils.getString("downFlag"))) {
            AppUpdater.showUpdateDialog(mContext);
            return true;
        }
        return false;
    }

    /**
     * 测试环境切换
     *
     * @param type
     */
    public void onAppTypeChanged(String type) {
        // Matches only when the whole field text equals the code. Clearing the field fires another
        // text change with an empty string, which does not match again. The method then resets the
        // session, marks sign_out true, opens TestUpdateIPAct and finishes the tracked activities.
        if ("#*apptype*#".equals(type)) {
            etPwd.setText("");
            UserSession.clear();
            PreferenceUtils.putBoolean("sign_out", true);
            goActivity(TestUpdateIPAct.class);
            ActivityUtils.finishAllActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.tv_login_check, R.id.txt_forgetpwd, R.id.iv_del_all, R.id.ally_details_tzfrdj_bn,R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_all:
                etPhone.setText("");
                break;
            case R.id.txt_forgetpwd:
                //点击跳转到手机找回密码页面
                bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("title","找回密码");
                goActivity(RegisterAct.class,bundle);
                break;
            case R.id.tv_login_check:
                // Each tap flips the flag. "1" becomes "0" with the checked icon, which means the
                // password is refilled; anything else becomes "1" with the unchecked icon. The
                // choice is stored only when a login succeeds.
                if ("1".equals(showPwdFlag)) {
                    showPwdFlag = "0";
                    setCompoundIcon(tvLoginCheck, R.drawable.check_sel);
                } else {
                    showPwdFlag = "1";
                    setCompoundIcon(tvLoginCheck, R.drawable.check_nor);
                }
                break;
            case R.id.btn_register:
                bundle = new Bundle();
                bundle.putString("type","1");
                bundle.putString("title","注册");
                goActivity(RegisterAct.class, bundle);
                break;
            case R.id.ally_details_tzfrdj_bn:  //登录
                // Type 2 shows a toast for the first failed check, and nothing is sent unless both
                // checks pass.
                if(checkInput(2)){
                    requestLogin();
                }
                break;
        }

    }

    /**
     * 请求登录接口
     */
    private void requestLogin() {
        // Adds the phone, the encrypted password, os type "1" and the push registration id from
        // preferences to the common parameters. If encryption throws, the password is left out and
        // the request is still sent.
        Map<String,String> params = ApiConfig.buildCommonParams();
        params.put("mobile",etPhone.getText().toString());
        try {
            params.put("password",PasswordEncryptor.encrypt(etPwd.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("osType", "1");
        params.put("deviceId", PreferenceUtils.getString("JPUSH_REGID"));
        // Both callbacks hide this loading indicator.
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.loginUrl).setTag(ApiConfig.loginType).setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<LoginInfo.DataBean>() {
            @Override
            public void onSucceed(Object tag, LoginInfo.DataBean data) {
                hideLoading();
                // Saves the user info and the typed phone and password, stores the refill choice
                // as show_pwd for the next onStart, and then opens HomeAct.
                AgentUtils.saveUserInfo(data, null);
                AgentUtils.saveLogin(etPhone.getText().toString(), etPwd.getText().toString());
                PreferenceUtils.putString("show_pwd", showPwdFlag);
                goActivity(HomeAct.class);
            }

            @Override
            public void onFailure(Object tag, String msg) {
                showToast(msg);
                hideLoading();
            }
            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return LoginInfo.DataBean.class;
            }
        }).build().start();
    }

    /**
     * 申请打电话的动态权限
     */
    private void requestCallPermission() {
        // Request code 100 ties this request to doFailSomething through its @PermissionFail
        // annotation, and the results arrive through onRequestPermissionsResult.
        PermissionGen.needPermission(mContext, 100, new String[]{
                Manifest.permission.CALL_PHONE});
    }

    /**
     * Runs when CALL_PHONE is refused. setCancelable(false) makes the dialog ignore back presses,
     * so the user must pick a button. Both buttons close this screen; the positive one first opens
     * this app's system settings page.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.permission_title));
        dialog.setMessage(getString(R.string.permission_denied));
        dialog.setPositiveButton(getString(R.string.permission_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "cn.albeza.everyoneagent", null);
                intent.setData(uri);
                startActivity(intent);
                finish();
            }
        }).setNegativeButton(getString(R.string.permission_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void setCompoundIcon(TextView textView, int id) {
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are first
        // set to the drawable's minimum size. With zero bounds the icon would not appear.
        Drawable img_off = mContext.getResources().getDrawable(id);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        textView.setCompoundDrawables(img_off, null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键直接退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back key-down finishes all tracked activities and ends the process, so the super
            // call is reached only for other keys and events.
            ActivityUtils.finishAllActivity();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
