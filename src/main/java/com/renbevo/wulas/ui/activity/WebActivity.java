/*
 * Shows a web page inside the app. launcher stores the title and url as intent extras, and
 * initTitleBar reads both back, setting the title and loading the url.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.TitleBarBuilder;

/**
 * 网页（用户协议、隐私政策）
 */
public class WebActivity extends BaseActivity {

    public static void launcher(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
