package com.baidu.paysdk.ui;

import android.app.Activity;

import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;

/**
 * Password-check callback for PcPwdCheckActivity. On success it closes the activity with RESULT_OK
 * (-1) and no exit animation.
 */
class PcPwdCheckListener implements IPwdListener {

    final PcPwdCheckActivity activity;

    PcPwdCheckListener(PcPwdCheckActivity pcPwdCheckActivity) {
        activity = pcPwdCheckActivity;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        LogUtil.d("setPwd onFail");
        // Only these two error codes clear the cached request and the typed password, show the
        // server's message and reopen the keyboard. Any other failure is only logged.
        if (errorCode == 100048 || errorCode == PasswordController.ERROR_WRONG_PWD) {
            BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
            PcPwdCheckActivity.clearTasksTopOf(activity);
            activity.pwdEditText.setText("");
            GlobalUtils.toast(activity, errorMsg);
            GlobalUtils.showInputMethod(activity, activity.getCurrentFocus());
        }
    }

    @Override
    public void onSucceed(String result) {
        PcPwdCheckActivity.clearTasksTopOf(activity);
        activity.setResult(Activity.RESULT_OK);
        activity.finishWithoutAnim();
    }
}
