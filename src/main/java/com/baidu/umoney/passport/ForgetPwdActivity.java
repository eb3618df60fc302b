/*
 * Hosts the account web flow for recovering a forgotten password inside a titled screen. onCreate
 * sets the layout before initViews so the title views and the SapiWebView can be found. initViews
 * wires the web view's back, finish and change-password callbacks, which lead to goBackOrFinish,
 * finish, or a toast followed by finish.
 */
package com.baidu.umoney.passport;

import android.os.Bundle;

import com.baidu.sapi2.SapiWebView;
import com.baidu.umoney.R;

public class ForgetPwdActivity extends TitleActivity {

    private SapiWebView webView;

    /**
     * Shared by the title back button and the web view's back callback: it steps back through web
     * history first and closes the screen only when none is left.
     */
    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();

        resetTitleButtons();

        setTitleText(R.string.sapi_forget_password_title);

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        WebViewHelper.setupWebView(this, webView);

        webView.setOnBackCallback(new ForgetPwdBackCallback(this));
        webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
        webView.setChangePwdCallback(new ForgetPwdChangePwdCallback(this));

        // Loading starts only after all three callbacks are attached.
        webView.loadForgetPwd();
    }

    @Override
    protected final void onTitleBackClick() {
        super.onTitleBackClick();

        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        initViews();
    }
}
