package com.baidu.personal.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * The card's limits page: a link opens the second page in the same view (back returns to the
 * first), and the loading dialog goes once a page is in or failed.
 */
class BankCardWebViewClient extends WebViewClient {
    final BankCardDetailFragment fragment;

    BankCardWebViewClient(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // webStep 1 marks the second page, which back uses to return to the first page instead of
        // leaving.
        fragment.webStep = 1;
        view.loadUrl(url);
        // Returning true after loading here keeps the link inside this view.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GlobalUtils.safeDismissDialog(fragment.mAct, PluginFakeActivity.DIALOG_WAIT_S1);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failed load dismisses the wait dialog as well, so it never stays up after an error.
        GlobalUtils.safeDismissDialog(fragment.mAct, PluginFakeActivity.DIALOG_WAIT_S1);
    }
}
