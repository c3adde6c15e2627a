/*
 * Drives a phone-number form used both to register and to reset a forgotten password, chosen by
 * the "type" string read from the bundle in initData. A captcha image is loaded under a fresh
 * uuid, and the SMS request sends that uuid with the typed image code while a 60-second countdown
 * guards the send link. Text watchers on all five inputs recolour the submit button. The submit
 * click runs the same checks with toasts before sending either the register or the reset request.
 * Each request method clears and refills the shared params map, and cancelCountDown resets the
 * send link whenever the screen stops.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.RegInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.ServerApi;
import cn.albeza.everyoneagent.util.AgentUtils;

import com.ralmemex.android.crypto.PasswordEncryptor;
import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.util.RegexUtils;
import com.ralmemex.android.util.ImageUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class RegisterAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.et_reg_phone)
    EditText etRegPhone;
    @BindView(R.id.et_reg_imagecode)
    EditText etRegImagecode;
    @BindView(R.id.ivew_reg_code)
    ImageView ivewRegCode;
    @BindView(R.id.txt_reg_changeimage)
    TextView txtRegChangeimage;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.txt_reg_msgcode)
    TextView txtRegMsgcode;
    @BindView(R.id.et_reg_pwd)
    EditText etRegPwd;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.et_reg_highterlevel)
    EditText etRegHighterlevel;
    @BindView(R.id.tv_register_check)
    TextView tvRegisterCheck;
    @BindView(R.id.tv_check_register_xieyi)
    TextView tvCheckRegisterXieyi;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.txt_reg_agreement)
    TextView txtRegAgreement;
    @BindView(R.id.rl_reg_highterlevel)
    RelativeLayout rlRegHighterlevel;
    @BindView(R.id.ll_register_check)
    LinearLayout llRegisterCheck;
    /**
     * Set by loadCaptcha each time a new captcha is shown, and sent with the SMS request so the
     * typed image code is checked against the image fetched under this value.
     */
    private String uuid = "";
    private CountDownTimer countDownTimer;
    /**
     * Reused by both request methods, which clear it before filling, so keys from one request
     * never remain in the other.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Any value other than "1" selects the reset path, because every test is written as
     * "1".equals(type). This includes null when the bundle has no "type" entry.
     */
    private String type = "1";//1为注册 其他为找回

    private boolean isVisibility = false;//密码是否可见
    /**
     * Starts true, so registration passes the agreement check until the user unticks it through
     * tv_register_check.
     */
    private boolean isChecked = true;//读取协议是否选择

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        // bundle comes from the base class. The values are copied out here because the agreement
        // click later replaces bundle with a new one.
        type = bundle.getString("type");
        titlebar.setTitleText(bundle.getString("title"));
        // Registration shows the higher-level code row and the agreement row, and reset hides
        // them, matching checkBasicInput, which skips those two checks.
        if ("1".equals(type)) {//注册
            rlRegHighterlevel.setVisibility(View.VISIBLE);
            llRegisterCheck.setVisibility(View.VISIBLE);
            btnReg.setText("立即注册");
            etRegPwd.setHint("请输入登录密码");
        } else {//找回
            rlRegHighterlevel.setVisibility(View.GONE);
            llRegisterCheck.setVisibility(View.GONE);
            btnReg.setText("立即找回");
            etRegPwd.setHint("请输入新密码");
        }
        //获取验证码倒计时60s
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is cut down to whole seconds and passed as the only format
                // argument of the resource string; for example, 42500 ms shows 42.
                String again = String.format(mContext.getResources().getString(R.string.getmsgcode_again), millisUntilFinished / 1000 + "");
                txtRegMsgcode.setText(again);
            }

            @Override
            public void onFinish() {
                txtRegMsgcode.setText(getString(R.string.please_press_btn_msgcode));
                // Re-enables the send link that requestMsgCode disabled.
                txtRegMsgcode.setEnabled(true);
            }
        };

        //加载图形验证码
        loadCaptcha();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initListener() {
        //输入监听
        watchInput(etRegPhone);
        watchInput(etRegImagecode);
        watchInput(etRegCode);
        watchInput(etRegPwd);
        watchInput(etRegHighterlevel);
    }

    /**
     * Adds a watcher that re-evaluates the whole form on every keystroke. It passes 1 so the
     * checks stay silent and only the button background changes.
     */
    private void watchInput(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // checkBasicInput's four checks are the first four of checkRegisterInput, so this
                // condition is true exactly when checkBasicInput(1) is true, in either mode.
                if (checkRegisterInput(1) || checkBasicInput(1)) {
                    btnReg.setBackgroundResource(R.drawable.main_btn_bg_select);
                } else {
                    btnReg.setBackgroundResource(R.drawable.main_btn_disable_bg_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one message
     * appears; a type of 1 checks silently and any other value toasts the reason. For example,
     * with a valid phone but an empty image code it returns false at the second check and, with
     * type 2, shows the image-code prompt.
     */
    private boolean checkRegisterInput(int type) {
        // Requires a leading 1 and eleven digits in total.
        if (!RegexUtils.matches(etRegPhone.getText().toString().trim(), "^[1][0-9]\\d{9}$")) {
            if (1 != type) {
                showToast(getString(R.string.please_input_right_phone));
            }
            return false;
        } else if (TextUtils.isEmpty(etRegImagecode.getText().toString().trim())) {
            if (1 != type) {
                showToast(getString(R.string.please_input_imagecode));
            }
            return false;
        } else if (TextUtils.isEmpty(etRegCode.getText().toString().trim())) {
            if (1 != type) {
                showToast(getString(R.string.please_input_msgcode));
            }
            return false;
        } else if (!RegexUtils.matches(etRegPwd.getText().toString().trim(), "^(?=[a-zA-Z0-9]*(?:[a-zA-Z][0-9]|[0-9][a-zA-Z]))[a-zA-Z0-9]{6,18}$")) {
            if (1 != type) {
                showToast(getString(R.string.set_pwd_hint));
            }
            return false;
        } else if (TextUtils.isEmpty(etRegHighterlevel.getText().toString())) {
            if (1 != type) {
                showToast(getString(R.string.please_input_higherlevel));
            }
            return false;
        } else if (!isChecked) {
            if (1 != type) {
                showToast(getString(R.string.please_register_xieyi));
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same order, messages and silent mode as checkRegisterInput, but without the higher-level
     * code and agreement checks, for the reset path.
     */
    private boolean checkBasicInput(int type) {
        if (!RegexUtils.matches(etRegPhone.getText().toString().trim(), "^[1][0-9]\\d{9}$")) {
            if (1 != type) {
                showToast(getString(R.string.please_input_right_phone));
            }
            return false;
        } else if (TextUtils.isEmpty(etRegImagecode.getText().toString().trim())) {
            if (1 != type) {
                showToast(getString(R.string.please_input_imagecode));
            }
            return false;
        } else if (TextUtils.isEmpty(etRegCode.getText().toString().trim())) {
            if (1 != type) {
                showToast(getString(R.string.please_input_msgcode));
            }
            return false;
        } else if (!RegexUtils.matches(etRegPwd.getText().toString().trim(), "^(?=[a-zA-Z0-9]*(?:[a-zA-Z][0-9]|[0-9][a-zA-Z]))[a-zA-Z0-9]{6,18}$")) {
            if (1 != type) {
                showToast(getString(R.string.set_pwd_hint));
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 加载验证码图片
     */
    private void loadCaptcha() {
        //生成请求的uuid
        uuid = AgentUtils.generateUuid();
        LogUtils.d("--------------uuid=" + uuid);
        // The image URL is the base captcha URL followed by the new uuid, so each call fetches a
        // new image and any earlier image code no longer matches.
        ImageUtils.load(ApiConfig.imageCodeUrl + uuid, ivewRegCode, 0, 0);
    }

    /**
     * cancel() stops the ticks without calling onFinish, so onFinish is called directly to restore
     * the prompt text and re-enable the send link. The null check covers a stop that comes before
     * initData has created the timer.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends any running countdown, so the send link is usable again when the
        // user returns.
        cancelCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.txt_reg_changeimage, R.id.txt_reg_msgcode, R.id.iv_new_pwd, R.id.tv_register_check, R.id.tv_check_register_xieyi, R.id.btn_reg})
    public void onViewClicked(View view) {
        // Every bound click arrives here, wired by the binding class, and is dispatched on the
        // view id.
        switch (view.getId()) {
            case R.id.txt_reg_changeimage://生成验证码
                loadCaptcha();
                break;
            case R.id.txt_reg_msgcode://发送短信验证码
                requestMsgCode();
                break;
            case R.id.iv_new_pwd:
                // isVisibility mirrors the current transformation, and each tap flips both the
                // text masking and the eye icon together.
                if (isVisibility) {
                    //设置EditText的密码为不可见
                    etRegPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //改变imageview图片
                    ivNewPwd.setImageResource(R.drawable.pwd_close);
                    isVisibility = false;
                } else {
                    //设置EditText的密码可见
                    etRegPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //改变图片
                    ivNewPwd.setImageResource(R.drawable.pwd_open);
                    isVisibility = true;
                }
                break;
            case R.id.tv_register_check:
                // Only the flag and the icon change here; the submit button's background is
                // recomputed on the next text change.
                isChecked = !isChecked;
                if (isChecked) {
                    setCheckIcon(tvRegisterCheck, R.drawable.checkin);
                } else {
                    setCheckIcon(tvRegisterCheck, R.drawable.check);
                }
                break;
            case R.id.tv_check_register_xieyi:
                // Overwrites the inherited bundle to pass the agreement page its URL and title.
                // type was already copied in initData, so the mode is not affected.
                bundle = new Bundle();
                // The agreement URL is a format string filled with the oem_no resource.
                bundle.putString("url", String.format(ApiConfig.agreementUrl, getString(R.string.oem_no)));
                bundle.putString("title", getString(R.string.xieyi));
                goActivity(WebViewAct.class, bundle);
                break;
            case R.id.btn_reg:
                // Passing 2 makes the checks toast the first problem, and nothing is sent unless
                // every check for the current mode passes.
                if ("1".equals(type)) {
                    if (checkRegisterInput(2)) {
                        requestRegister();
                    }
                } else {
                    if (checkBasicInput(2)) {
                        requestResetPassword();
                    }
                }
                break;
        }
    }

    private void requestMsgCode() {
        // The code type sent here, "registerCode" or "forgotPasswordApp", matches the one the
        // later register or reset request sends.
        String codeType = ("1".equals(type)) ? "registerCode" : "forgotPasswordApp";
        // These checks use the untrimmed text and do not look at the SMS code or the password,
        // which are not yet needed.
        if (TextUtils.isEmpty(etRegPhone.getText().toString())) {
            showToast(getString(R.string.please_input_phone));
        } else if (!RegexUtils.matches(etRegPhone.getText().toString(), "^[1][0-9]\\d{9}$")) {
            showToast(getString(R.string.please_input_right_phone));
        } else if (TextUtils.isEmpty(etRegImagecode.getText().toString())) {
            showToast(getString(R.string.please_input_imagecode));
        } else {
            // The button is disabled and the timer started before any reply, so repeated taps
            // cannot send twice. onFailure undoes both.
            txtRegMsgcode.setEnabled(false);
            countDownTimer.start();
            // The phone, code type, captcha uuid and typed image code go together in one request,
            // and the server reply is not used on success.
            ServerApi.getInstance().requestSmsCode(etRegPhone.getText().toString(), codeType, uuid, etRegImagecode.getText().toString(), new ServerApi.TypeCallback() {
                public void onSuccessMessage(Object o, String result) {
                    //获取信息成功
                }

                @Override
                public void onFailure(Object tag, String error) {
                    // A failed send renews the captcha, so the user must enter the new image code
                    // before trying again.
                    loadCaptcha();
                    cancelCountDown();
                    showToast(error);
                }

                @Override
                public void onSuccess(Object requestTag, Object data) {
                    // Casts the reply data to String before passing it on; a non-String value
                    // would throw here.
                    onSuccessMessage(requestTag, (String) data);
                }

            });
        }
    }

    /**
     * Builds the registration form: the password is encrypted before sending, and the SMS code,
     * referral code and code type go with it. showLoading is matched by hideLoading in both
     * callbacks.
     */
    private void requestRegister() {
        params.clear();
        params.put("regType", "app");
        params.put("mobile", etRegPhone.getText().toString());
        try {
            params.put("password", PasswordEncryptor.encrypt(etRegPwd.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("code", etRegCode.getText().toString());
        params.put("recCode", etRegHighterlevel.getText().toString());
        params.put("codeType", "registerCode");
        showLoading();
        // The request is tagged with ApiConfig.findPwdType, and the reply data is parsed into
        // RegInfo.DataBean as given by getJavaBeanclass.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.regUrl).setTag(ApiConfig.findPwdType)
                .setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<RegInfo.DataBean>() {
            @Override
            public void onSucceed(Object requestTag, RegInfo.DataBean data) {
                showToast("注册成功");
                hideLoading();
                AgentUtils.saveUserInfo(null, data);
                // saveLogin reads the phone and the plain password from the fields, so it must run
                // before the fields are cleared below.
                AgentUtils.saveLogin(etRegPhone.getText().toString(), etRegPwd.getText().toString());
                etRegPhone.setText("");
                etRegImagecode.setText("");
                etRegCode.setText("");
                etRegPwd.setText("");
                etRegHighterlevel.setText("");
                // After the form is cleared, opens the home screen.
                goActivity(HomeAct.class);
            }

            @Override
            public void onFailure(Object requestTag, String error) {
                showToast(error);
                hideLoading();
            }

            @NonNull
            @Override
            public Class<RegInfo.DataBean> getJavaBeanclass() {
                return RegInfo.DataBean.class;
            }
        }).build().start();
    }

    /**
     * Sends the phone, the encrypted new password, the SMS code and the reset code type. The
     * captcha and uuid are not sent here; they go only with the earlier SMS request.
     */
    private void requestResetPassword() {
        params.clear();
        params.put("mobile", etRegPhone.getText().toString());
        try {
            params.put("password", PasswordEncryptor.encrypt(etRegPwd.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("code", etRegCode.getText().toString());
        params.put("codeType", "forgotPasswordApp");
        showLoading();
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.findPwdUrl).setTag(ApiConfig.updatePwdType)
                .setParams(params).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<String>() {
            @Override
            public void onSucceed(Object requestTag, String data) {
                hideLoading();
                // The reply text itself is shown as the message before the screen closes.
                showToast(data);
                finish();
            }

            @Override
            public void onFailure(Object requestTag, String error) {
                showToast(error);
                hideLoading();
                // The failure path also closes the screen when the error text equals the
                // reset-success message, so that reply ends the flow just like onSucceed.
                if ("找回密码成功".equals(error)) {
                    finish();
                }
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                // Tells the builder to deliver the reply data as a String.
                return String.class;
            }
        }).build().start();
    }

    /**
     * 设置checkbox的icon
     */
    private void setCheckIcon(TextView textView, int resId) {
        // The icon's bounds come from the drawable's own minimum width and height.
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon goes on the left of the text, and the other three sides are cleared.
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
