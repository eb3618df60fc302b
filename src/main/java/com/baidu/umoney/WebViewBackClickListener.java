package com.baidu.umoney;

import android.view.View;

/**
 * Back steps through the web view's history; only when none is left does it close the activity.
 */
final class WebViewBackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finish();
    }
    
}
