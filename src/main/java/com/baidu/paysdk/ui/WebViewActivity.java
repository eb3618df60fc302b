package com.baidu.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Shows a wallet H5 page, the URL given as extra "jump_url"; links open in the same view and back
 * goes back through them before leaving.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    public void onClick(View v) {
        // The title bar's left zone acts like the back key, so it also steps back through visited
        // pages before leaving.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("jump_url");
        // Without a URL the page closes before any view is set, so webView stays null; the null
        // checks in back and destroy depend on that.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setContentView(ResUtils.layout(this, "ebpay_layout_webview"));
        BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(this, "bdactionbar"));
        actionBar.setTitle(ResUtils.string(this, "ebpay_bd_wallet"));
        actionBar.setLeftZoneOnClickListener(this);
        webView = (WebView) findViewById(ResUtils.id(this, "cust_webview"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
