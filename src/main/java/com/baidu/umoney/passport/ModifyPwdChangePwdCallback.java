/*
 * Handles a successful password change: a toast asks the user to log in again, the current session
 * is logged out, and ModifyPwdActivity closes.
 */
package com.baidu.umoney.passport;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView.ChangePwdCallback;
import com.baidu.umoney.UserSession;

final class ModifyPwdChangePwdCallback implements ChangePwdCallback {
    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdChangePwdCallback(ModifyPwdActivity modifyPwdActivity) {
        this.modifyPwdActivity = modifyPwdActivity;
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(modifyPwdActivity, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
        UserSession.getInstance().logout();
        modifyPwdActivity.finish();
    }
}
