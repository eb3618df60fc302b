/*
 * Closes ForgetPwdActivity whenever the web view signals that its flow is finished, with no result
 * set and no further checks.
 */
package com.baidu.umoney.passport;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

final class ForgetPwdFinishCallback implements OnFinishCallback {
    final ForgetPwdActivity forgetPwdActivity;

    ForgetPwdFinishCallback(ForgetPwdActivity forgetPwdActivity) {
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public final void onFinish() {
        forgetPwdActivity.finish();
    }
}
