/*
 * Runs a retry posted by RetryClickListener: it hides the view given as loadingView, which
 * WebViewHelper sets to the timeout page, and then reloads the web view.
 */
package com.baidu.umoney.passport;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

final class RetryRunnable implements Runnable {
    final RetryClickListener owner;
    private final View loadingView;
    private final SapiWebView webView;

    RetryRunnable(RetryClickListener owner, View loadingView, SapiWebView webView) {
        super();
        this.owner = owner;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // The timeout view is hidden before the reload starts.
        loadingView.setVisibility(View.INVISIBLE);
        webView.reload();
    }
}
