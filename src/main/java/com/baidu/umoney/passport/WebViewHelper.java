/*
 * Gives each account web view the same setup: a thin progress bar, a no-network page with a
 * settings button, and a timeout page with a retry button. Each call inflates new pages for the
 * web view it is given.
 */
package com.baidu.umoney.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.umoney.R;

public final class WebViewHelper {
    public static void setupWebView(Context context, SapiWebView webView) {
        // 代码配置进度条
        try {
            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // Full width and 2 dp high, placed at position 0,0 at the top of the web view.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, SapiUtils.dip2px(context, 2.0F), 0, 0);
            progressBar.setLayoutParams(layoutParams);
            webView.setProgressBar(progressBar);
        } catch (Throwable e) {
            L.e(e);
        }

        // 自定义无网络页面
        View noNetWorkView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_sapi_network_unavailable, null);
        View button = noNetWorkView.findViewById(R.id.btn_network_settings);
        button.setOnClickListener(new NetworkSettingsClickListener(context));
        webView.setNoNetworkView(noNetWorkView);

        // 自定义超时页面
        View timeoutView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_sapi_loading_timeout, null);
        View retryButton = timeoutView.findViewById(R.id.btn_retry);
        // The timeout view itself is passed in as the view to hide on retry.
        retryButton.setOnClickListener(new RetryClickListener(webView, timeoutView));
        webView.setTimeoutView(timeoutView);
    }
}
