/*
 * Lets the user edit their nickname. The field is prefilled from the session, and confirm
 * validates the trimmed text and sends it to the server. On success the new name is returned to
 * the caller as a result extra, saved to the session, and the screen closes. A clear button
 * empties both the field and the pending value.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.ui.BaseActivity;

import java.util.Map;

/**
 * 昵称设置
 */
public class NickNameAct extends BaseActivity {
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.iv_del_all)
    ImageView ivDelAll;
    /**
     * Last value taken from the field on confirm, or empty after clear; submitNickName reads it.
     */
    private String nickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initView() {
        ActivityUtils.addActivity(this);
        // Prefill only when the session holds a non-empty name, leaving the field's initial
        // contents otherwise.
        if (!TextUtils.isEmpty(UserSession.getInstance().getNickName())) {
            etNickName.setText(UserSession.getInstance().getNickName());
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.btn_confirm, R.id.iv_del_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_all:
                etNickName.setText("");
                nickName = "";
                break;
            case R.id.btn_confirm:
                nickName = etNickName.getText().toString().trim();
                // The check is on the trimmed length: "  ab " trims to "ab", length 2, and is
                // rejected with a toast without any request.
                if (nickName.length() < 3) {
                    showToast(getString(R.string.plz_input_nick_name));
                } else {
                    submitNickName();
                }
                break;
        }
    }

    /**
     * Sends userCode and nickName on top of the base params. The success callback uses the
     * nickName value that was submitted, for both the result extra and the session.
     */
    public void submitNickName() {
        // Copied to a final local because clear can reset the nickName field to empty while the
        // request is in flight.
        final String submittedName = nickName;
        Map<String, String> params = ApiConfig.buildCommonParams();
        params.put("userCode", UserSession.getInstance().getUserCode());
        params.put("nickName", nickName);

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.UPDATE_NICK_NAME_URL).setParams(params).setTag(ApiConfig.UPDATE_NICK_NAME_TAG).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object t) {
                // getJavaBeanclass returns String.class, matching this cast.
                String obj = (String) t;
                onNickNameSaved(tag, obj);
            }

            @Override
            public Class getJavaBeanclass() {
                return String.class;
            }

            public void onNickNameSaved(Object response, String data) {
                showToast(data);
                Intent intent = new Intent();
                intent.putExtra("name", submittedName);
                // The result is set before finish so the calling screen receives RESULT_OK with
                // the name under the "name" extra.
                setResult(Activity.RESULT_OK, intent);
                UserSession.getInstance().setNickName(submittedName);
                finish();
            }

            @Override
            public void onFailure(Object tag, String msg) {
                // On failure the screen stays open with its text, so the user can retry.
                showToast(msg);
            }
        }).build().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on every destroy, including when no name was saved.
        AppManager.setNeedRefresh(true);
    }
}
