package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;

class SecurityCenterPwdListener implements IPwdListener {

    final SecurityCenterActivity activity;

    SecurityCenterPwdListener(SecurityCenterActivity securityCenterActivity) {
        activity = securityCenterActivity;
    }

    @Override
    public void onSucceed(String token) {
        activity.afterPwdSaved();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // The message is shown; if the boxes are open, the new password is asked for again from
        // the start.
        activity.showPwdError(errorMsg);
    }
}
