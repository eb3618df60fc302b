package com.baidu.paysdk;

import android.content.Context;

import com.baidu.wallet.base.controllers.PasswordController;

/**
 * The pay password of the privacy check: right opens the page; a cancelled or failed check (the
 * dialog already said why) opens nothing.
 */
class PrivacyPwdListener implements PasswordController.IPwdListener {
    final PrivacyProtectionCheck check;
    final Context context;
    final long serviceId;

    PrivacyPwdListener(PrivacyProtectionCheck check, Context context, long serviceId) {
        this.check = check;
        this.context = context;
        this.serviceId = serviceId;
    }

    @Override
    public void onSucceed(String token) {
        check.openService(context, serviceId);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }
}
