package com.baidu.umoney;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewLoadClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewLoadClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // The clearHistoryOnLoad flag is cleared on the first finished load after it is set, so that load
        // wipes the back history only once.
        if (activity.clearHistoryOnLoad) {
            activity.clearHistoryOnLoad = false;
            activity.webView.clearHistory();
        }
        // Every finished page, flagged or not, shows the view and ends the loading state.
        webView.setVisibility(View.VISIBLE);
        activity.setLoading(false);
    }

}
