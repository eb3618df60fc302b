package com.baidu.umoney;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.baidu.umoney.widget.TitleBar;

/**
 * Shows the page given as the "url" extra under the title given as the string resource "title".
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;
    /**
     * Set before a load whose finish wipes the back history.
     */
    boolean clearHistoryOnLoad;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        int title = getIntent().getIntExtra("title", 0);
        if (title != 0) {
            titleBar.setTitle(title);
        }
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(new WebViewBackClickListener(this));
        loadingView = findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewLoadClient(this));
        clearHistoryOnLoad = true;
        setLoading(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
