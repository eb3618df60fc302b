/*
 * Handles the retry button on the timeout page by posting a RetryRunnable to the web view's queue,
 * so the hide-and-reload runs on the UI thread after the click returns.
 */
package com.baidu.umoney.passport;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

final class RetryClickListener implements View.OnClickListener {
    private final SapiWebView webView;
    private final View loadingView;

    RetryClickListener(SapiWebView webView, View loadingView) {
        super();
        this.webView = webView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onClick(View view) {
        webView.post(new RetryRunnable(this, loadingView, webView));
    }
}
