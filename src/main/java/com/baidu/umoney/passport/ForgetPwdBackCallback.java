/*
 * Forwards the web view's back request to ForgetPwdActivity.goBackOrFinish, so in-page history is
 * popped before the screen closes.
 */
package com.baidu.umoney.passport;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

final class ForgetPwdBackCallback implements OnBackCallback {
    final ForgetPwdActivity forgetPwdActivity;

    ForgetPwdBackCallback(ForgetPwdActivity forgetPwdActivity) {
        super();
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public final void onBack() {
        forgetPwdActivity.goBackOrFinish();
    }
}
