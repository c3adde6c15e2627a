package com.ralmemex.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Web view on the Tencent X5 SDK (the system web view where the X5 core is not installed). Links
 * open in the view itself, sent with the referer given by setReferer.
 */
public class X5WebView extends WebView {

    private String referer;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(referer)) {
                    view.loadUrl(url);
                } else {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", referer);
                    view.loadUrl(url, headers);
                }
                return true;
            }
        });
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
