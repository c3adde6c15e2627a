/*
 * Shows a URL passed in the launch bundle inside an embedded web view under a title bar, with the
 * bundle's "isShowTitle" and "title" entries setting up that bar. initView reads the bundle and
 * wires both title-bar buttons, and initListener then loads the page using the url that initView
 * stored. Back presses and the left button step back through page history before leaving, and
 * onDestroy empties and detaches the view before destroying it.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.albeza.everyoneagent.R;

import com.ralmemex.android.log.LogUtils;
import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.ralmemex.android.view.X5WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView 加载网页
 */

public class WebViewAct extends BaseActivity {

    TitleBar titleBar;

    X5WebView webView;

    /**
     * Read from the bundle in initView and reused by initListener as both the page address and the
     * referer.
     */
    String url;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press is intercepted. When the page has history the
        // event is consumed here, so the activity stays open; otherwise it falls through to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }



    @Override
    public void initView() {

        url = bundle.getString("url");
        LogUtils.d("url:"+url);

        webView = (X5WebView) findView(R.id.webView);
        titleBar = (TitleBar) findView(R.id.title_bar);

        if(bundle.getBoolean("isShowTitle", true)){
            titleBar.setVisibility(View.VISIBLE);
        }else {
            titleBar.setVisibility(View.GONE);
        }


        // Titles longer than eight characters are cut to their first eight plus "...", so a
        // ten-character title shows eight characters and the ellipsis. Null, empty or short titles
        // are passed through unchanged.
        if (!TextUtils.isEmpty(bundle.getString("title"))  &&  bundle.getString("title").length() > 8){
            titleBar.setTitleText(bundle.getString("title").substring(0,8)+"...");
        }else {
            titleBar.setTitleText(bundle.getString("title"));
        }

        titleBar.setLeftResource(R.drawable.titlebar_back_bg_select);

        webView.setDrawingCacheEnabled(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onLeftClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                } else {
                    finish();
                }
            }
        });
        titleBar.setRightTextColor(R.color.anhei);

        // For this one title the right-hand text is blanked. Every other page shows a close label,
        // and its click finishes the activity.
        if ("收入规则".equals(bundle.getString("title"))){
            titleBar.setRightText("");
        }else {
            titleBar.setRightText("关闭");
        }
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initListener() {
        // The referer goes out both as an explicit request header and through the web view's own
        // setter.
        Map<String,String> map = new HashMap<>();
        map.put("Referer",url);

        webView.setReferer(url);
        webView.loadUrl(url,map);

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Replaces the page with an empty document and drops its history, then detaches the
            // view from its parent before destroy(). Nulling the field makes any later pass skip
            // this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);

            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
