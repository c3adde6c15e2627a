/*
 * Reads one bundle string and loads it into the bound WebView as HTML.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.ui.BaseActivity;

/**
 * 活动规则: shows the rule text that RankingListAct hands over under "text".
 */
public class ActivityRuleAct extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_rule;
    }

    @Override
    public void initView() {
        // A null base URL makes relative links resolve against about:blank, and a missing "text"
        // key loads an empty page.
        webView.loadDataWithBaseURL(null, bundle.getString("text", ""), "text/html", "utf-8", null);
    }
}
