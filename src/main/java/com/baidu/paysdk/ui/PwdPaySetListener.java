package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class PwdPaySetListener implements IPwdListener {

    final PwdPayActivity activity;

    PwdPaySetListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    /**
     * With the new password set, the error goes away and the user types the new one to pay.
     */
    @Override
    public void onSucceed(String token) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.resetPwd();
        GlobalUtils.toast(activity.context, ResUtils.getString(activity.context, "ebpay_set_pwd_success"));
    }

    /**
     * Nothing changes on failure: the error tip, the forget link and the typed digits stay as they
     * were.
     */
    @Override
    public void onFail(int errorCode, String errorMsg) {
    }
}
