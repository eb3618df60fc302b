/*
 * Runs when the web flow reports a successful password change: it shows a short success toast,
 * then closes ForgetPwdActivity and returns the user to the previous screen.
 */
package com.baidu.umoney.passport;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView.ChangePwdCallback;
import com.baidu.umoney.R;

final class ForgetPwdChangePwdCallback implements ChangePwdCallback {
    final ForgetPwdActivity forgetPwdActivity;

    ForgetPwdChangePwdCallback(ForgetPwdActivity forgetPwdActivity) {
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(forgetPwdActivity, R.string.sapi_change_pwd_success, Toast.LENGTH_SHORT).show();
        forgetPwdActivity.finish();
    }
}
