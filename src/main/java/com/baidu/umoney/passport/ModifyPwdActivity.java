/*
 * Hosts the account web flow that changes the password of the session passed in as "EXTRA_BDUSS".
 * onCreate reads that value before initViews because loadModifyPwd needs it. The web view's
 * callbacks lead to goBackOrFinish, to finish, or to a logout.
 */
package com.baidu.umoney.passport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;
import com.baidu.umoney.R;

public class ModifyPwdActivity extends TitleActivity {

	private SapiWebView webView;
	private String bduss;

	/**
	 * Used by the title back button and by the web view's back callback: it walks web history
	 * first and closes the screen only when none is left.
	 */
	final void goBackOrFinish() {
		if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
	}

	@Override
	protected final void initViews() {
		super.initViews();

		resetTitleButtons();

		setTitleText(R.string.sapi_modify_password_title);

		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		WebViewHelper.setupWebView(this, webView);

		webView.setOnBackCallback(new ModifyPwdBackCallback(this));
		webView.setOnFinishCallback(new ModifyPwdFinishCallback(this));
		webView.setChangePwdCallback(new ModifyPwdChangePwdCallback(this));

		webView.loadModifyPwd(bduss);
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

		Intent intent = getIntent();
		bduss = intent.getStringExtra("EXTRA_BDUSS");
		// A null or empty value shows an invalid-params toast and returns before initViews, so the
		// web view is never set up or loaded.
		if (TextUtils.isEmpty(bduss)) {
			Toast.makeText(this, R.string.sapi_common_invalid_params, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		initViews();
	}
}
