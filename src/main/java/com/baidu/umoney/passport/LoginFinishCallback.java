/*
 * Treats the web view's finish signal as a back press on LoginActivity, so web history is walked
 * before the login is cancelled.
 */
package com.baidu.umoney.passport;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

final class LoginFinishCallback implements OnFinishCallback {
    final LoginActivity loginActivity;

    LoginFinishCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFinish() {
        loginActivity.onBackPressed();
    }
}
