/*
 * Shows the installed app's version name and an "about us" text fetched from the server. initData
 * first formats the package's versionName into the version label, then sends a request with the
 * current user's code. On success the result is cast to RegInfo.DataBean and its about_us HTML is
 * rendered into the about view. On failure the error message is shown as a toast, and both paths
 * hide the loading indicator.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.bean.RegInfo;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 当前版本
 */
public class CurrentVersionAct extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.btn_lxkf)
    Button btnLxkf;
    /**
     * Shared across requests, so requestVersionInfo clears it before filling it; stale keys would
     * otherwise be sent again.
     */
    private Map<String, String> requestParams = new HashMap<>();

    @OnClick({R.id.btn_lxkf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_lxkf:
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_version;
    }

    @Override
    public void initData() {
        try {
            // Reads versionName for this app's own package (flag 0 asks for no extra info) and
            // inserts it into the current_version format string. If the lookup fails, the trace is
            // printed, the label keeps its layout text, and the request below still runs.
            tvVersionInfo.setText(String.format(getString(R.string.current_version), mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        requestVersionInfo();
    }

    @Override
    public void initListener() {

    }


    private void requestVersionInfo() {
        requestParams.clear();
        requestParams.put("user_code", UserSession.getInstance().getUserCode());
        // The cast in onSucceed relies on the response being parsed into the class that
        // getJavaBeanclass returns. The tag passed here is handed back as the tag argument of both
        // callbacks.
        OkHttpManagerBuilder2.with().requestPath(ApiConfig.homeInfoUrl).setTag(ApiConfig.teamDatasType).setParams(requestParams).setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
            @Override
            public void onSucceed(Object tag, Object obj) {
                RegInfo.DataBean dataBean = (RegInfo.DataBean) obj;
                showAboutUs(tag, dataBean);
            }

            // Hides loading before the check, so the indicator is cleared even when about_us is
            // empty or null. In that case the text view keeps whatever it showed before.
            public void showAboutUs(Object tag, RegInfo.DataBean dataBean) {
                hideLoading();
                if (!TextUtils.isEmpty(dataBean.getAbout_us())) {
                    // Html.fromHtml turns the server's markup into styled text instead of showing
                    // raw tags.
                    Spanned spanned = Html.fromHtml(dataBean.getAbout_us());
                    tvAboutUs.setText(spanned);
                }
            }

            @Override
            public void onFailure(Object tag,String errMsg) {
                showToast(errMsg);
                hideLoading();
            }

            @NonNull
            @Override
            public Class getJavaBeanclass() {
                return RegInfo.DataBean.class;
            }
        }).build().start();
    }
}
