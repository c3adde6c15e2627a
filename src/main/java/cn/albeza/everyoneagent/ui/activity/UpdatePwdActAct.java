/*
 * Lets the user change the account password using three password fields, an eye icon beside each
 * to show or hide the text, and a confirm button. initView attaches a watcher to each field, and
 * on every keystroke checkInput runs in silent mode 1 only to switch the button's background
 * between its enabled and disabled looks. The background changes only the look and the button
 * stays clickable, so a tap runs checkInput again in mode 2, which toasts the first failing rule.
 * Only a full pass reaches submitChangePwd, which posts the encrypted passwords and, on success,
 * wipes the stored login and session and returns to LoginAct.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.crypto.PasswordEncryptor;
import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.util.PreferenceUtils;
import com.ralmemex.android.util.RegexUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActAct extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwds)
    EditText etNewPwds;
    @BindView(R.id.iv_old_pwd)
    ImageView ivOldPwd;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.iv_new_pwds)
    ImageView ivNewPwds;
    @BindView(R.id.btn_pwd_confim)
    Button btnPwdConfim;
    // 旧密码
    private boolean oldPwdVisible = false;
    // 新密码
    private boolean newPwdVisible = false;
    // 确认密码
    private boolean newPwdsVisible = false;

    private Map<String, String> params = new HashMap<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwdact;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {

        // Each field gets its own watcher, but each watcher re-checks all three fields, so editing
        // any one of them can enable or disable the button.
        addPwdWatcher(etOldPwd);
        addPwdWatcher(etNewPwd);
        addPwdWatcher(etNewPwds);
    }

    private void addPwdWatcher(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mode 1 suppresses toasts, so typing never shows messages; a failing check only
                // greys the button out.
                if (checkInput(1)) {
                    btnPwdConfim.setBackgroundResource(R.drawable.main_btn_bg_select);
                } else {
                    btnPwdConfim.setBackgroundResource(R.drawable.main_btn_disable_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_old_pwd, R.id.iv_new_pwd, R.id.iv_new_pwds, R.id.btn_pwd_confim})
    public void onViewClicked(View view) {
        // Each eye icon follows one pattern: its flag records whether that field shows plain text,
        // and a tap flips the transformation, the icon and the flag together so they stay in step.
        switch (view.getId()) {
            //旧密码
            case R.id.iv_old_pwd:
                if (oldPwdVisible) {
                    // PasswordTransformationMethod masks the characters;
                    // HideReturnsTransformationMethod in the other branch shows them as typed.
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivOldPwd.setImageResource(R.drawable.pwd_close);
                    oldPwdVisible = false;
                } else {
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivOldPwd.setImageResource(R.drawable.pwd_open);
                    oldPwdVisible = true;
                }
                break;
            //新密码
            case R.id.iv_new_pwd:
                if (newPwdVisible) {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivNewPwd.setImageResource(R.drawable.pwd_close);
                    newPwdVisible = false;
                } else {
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivNewPwd.setImageResource(R.drawable.pwd_open);
                    newPwdVisible = true;
                }
                break;
            //确定密码
            case R.id.iv_new_pwds:
                if (newPwdsVisible) {
                    etNewPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivNewPwds.setImageResource(R.drawable.pwd_close);
                    newPwdsVisible = false;
                } else {
                    etNewPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivNewPwds.setImageResource(R.drawable.pwd_open);
                    newPwdsVisible = true;
                }
                break;
            //提交修改密码
            case R.id.btn_pwd_confim:
                if (checkInput(2)) {
                    submitChangePwd();
                }
                break;
        }
    }

    /**
     * Checks the rules in order and returns at the first failure, so at most one toast appears per
     * tap; any mode other than 1 shows that toast. Returns true only when every rule passes.
     */
    private boolean checkInput(int mode) {
        // 检测原密码
        if (TextUtils.isEmpty(etOldPwd.getText().toString().trim())) {
            if (1 != mode) {
                showToast(getString(R.string.please_input_pwd));
            }
            return false;
        }
        // 检测新密码
        if (!RegexUtils.matches(etNewPwd.getText().toString().trim(),
                "^(?=[a-zA-Z0-9]*(?:[a-zA-Z][0-9]|[0-9][a-zA-Z]))[a-zA-Z0-9]{6,18}$")) {
            // Reached when the trimmed new password fails the pattern, which accepts 6 to 18
            // letters and digits and needs a letter next to a digit, meaning both kinds must
            // appear: "abc123" passes, while "abcdef", "123456" and the too-short "ab12" fail.
            if (1 != mode) {
                showToast(getString(R.string.updat_toaste_pwd_xmm));
            }
            return false;
        }
        // 检测确认密码
        if (TextUtils.isEmpty(etNewPwds.getText().toString())) {
            if (1 != mode) {
                showToast(getString(R.string.update_toast_pwd_zcsrm));
            }
            return false;
        }
        // 检测两次密码一致性
        if (!etNewPwds.getText().toString().equals(etNewPwd.getText().toString().trim())) {
            // Reached when the confirmation does not exactly equal the new password; the
            // comparison is case-sensitive.
            if (1 != mode) {
                showToast(getString(R.string.update_pwd_diff));
            }
            return false;
        }
        return true;
    }


    private void submitChangePwd() {
        // The map outlives each request, so it is emptied first; without this, keys from an
        // earlier submit would persist.
        params.clear();
        params.put("mobile", UserSession.restore().getAreaCode());
        try {
            // PasswordEncryptor output, not the typed text, is sent for both passwords; the new
            // one is trimmed first, matching what checkInput validated.
            params.put("pwd", PasswordEncryptor.encrypt(etOldPwd.getText().toString()));
            params.put("newPwd", PasswordEncryptor.encrypt(etNewPwd.getText().toString().trim()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("user_code", UserSession.restore().getUserCode());

        // The loading indicator shown here is hidden in both callbacks below.
        showLoading();

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.updatePwdUrl).setTag(ApiConfig.homeInfoType).
                setParams(params).
                setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        // The response is requested as a plain String; onSucceed does not read it.
                        return String.class;
                    }

                    @Override
                    public void onSucceed(Object tag, Object info) {
                        hideLoading();
                        showToast("修改密码成功，请重新登录");
                        // The saved login passwords are blanked, the session is cleared and
                        // sign_out is stored as true before LoginAct opens and this screen
                        // finishes.
                        PreferenceUtils.putString("login_aes_pwd", "");
                        PreferenceUtils.putString("login_pwd", "");
                        //修改密码后清除用户信息等
                        UserSession.clear();
                        PreferenceUtils.putBoolean("sign_out", true);
                        ActivityUtils.startActivity(mContext, LoginAct.class);
                        finish();
                    }

                    @Override
                    public void onFailure(Object tag, String errorInfo) {
                        // On failure the screen stays open with its input intact, so the user can
                        // correct it and resubmit.
                        showToast(errorInfo);
                        hideLoading();
                    }
                }).build().start();
    }
}
