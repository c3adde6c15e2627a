/*
 * Lets a tester view and replace the back-end address: initView shows the address ApiConfig
 * currently resolves, and the save button normalises the typed text, stores it through
 * ApiConfig.setServerUrl and closes the screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.ApiConfig;

import com.ralmemex.android.ui.BaseActivity;

/**
 * 测试环境切换：显示正在使用的服务器地址，保存输入的新地址。
 * LoginAct closes every other screen when it opens this one, so saving closes the app; the next
 * start reaches LoginAct with the new address.
 */
public class TestUpdateIPAct extends BaseActivity {
    private TextView tvCurrentIp;
    private EditText etServerIp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_update_ip;
    }

    @Override
    protected void initView() {
        tvCurrentIp = findViewById(R.id.tv_current_ip);
        etServerIp = findViewById(R.id.et_server_ip);
        // Shows the built-in default when nothing has been saved, because getServerUrl falls back
        // to it.
        tvCurrentIp.setText("当前服务器地址：" + ApiConfig.getServerUrl());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_save_ip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveServerUrl();
            }
        });
    }

    /**
     * "192.168.1.5:8080" 保存为 "http://192.168.1.5:8080/"
     */
    private void saveServerUrl() {
        String url = etServerIp.getText().toString().trim();
        // Input of only spaces is empty after trim and is rejected here, so the stored address
        // stays as it was.
        if (TextUtils.isEmpty(url)) {
            showToast("请输入服务器地址");
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // ApiConfig joins paths straight onto this address, so the slash keeps "…:8080/api/…" from
        // becoming "…:8080api/…".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        ApiConfig.setServerUrl(url);
        showToast("服务器地址已保存，请重新打开应用");
        finish();
    }
}
