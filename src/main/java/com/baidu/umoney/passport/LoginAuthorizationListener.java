/*
 * Reacts to login events for LoginActivity. A failure shows a toast with its code and message, and
 * the forgot-password link opens ForgetPwdActivity. A success either sends the user to pattern
 * setup or ends the login with RESULT_OK.
 */
package com.baidu.umoney.passport;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.umoney.push.NewsUris;
import com.baidu.umoney.util.UserPreferences;

final class LoginAuthorizationListener extends AuthorizationListener {
    final LoginActivity loginActivity;

    LoginAuthorizationListener(LoginActivity loginActivity) {
        super();
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        Toast.makeText(loginActivity, String.format("登录失败(%d:%s)", errorCode, errorMsg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onForgetPwd() {
        Intent intent = new Intent(loginActivity, ForgetPwdActivity.class);
        loginActivity.startActivity(intent);
        return true;
    }

    @Override
    public final void onSuccess() {
        // The failed-unlock counter is reset on every success callback, before the login state is
        // checked.
        UserPreferences.setLockKeyErrorCount(loginActivity, 0);
        if (SapiAccountManager.getInstance().isLogin()) {
            Toast.makeText(loginActivity, "登录成功", Toast.LENGTH_SHORT).show();
            // Setup is requested only when lock setting is on and no pattern is stored;
            // TextUtils.isEmpty treats a null key and an empty key alike. Request code 111 is the
            // one that LoginActivity.onActivityResult checks.
            if (UserPreferences.isLockSettingEnabled(loginActivity) && TextUtils.isEmpty(UserPreferences.getLockKey(loginActivity))) {
                Intent intent = new Intent(loginActivity, LockSetupActivity.class);
                loginActivity.startActivityForResult(intent, 111);
            } else {
                UserPreferences.setGestureLockEnabled(loginActivity, false);
                loginActivity.setResult(Activity.RESULT_OK);
                loginActivity.finish();
            }
            // Observers of MESSAGE_URI are notified after either branch, even though the activity
            // may already be finishing.
            loginActivity.getContentResolver().notifyChange(NewsUris.MESSAGE_URI, null);
        }
    }
}
