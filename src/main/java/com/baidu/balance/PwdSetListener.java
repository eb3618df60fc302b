package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class PwdSetListener implements IPwdListener {

    final WithdrawPwdCheckActivity activity;

    PwdSetListener(WithdrawPwdCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * On reset success the error area is hidden, BaseActivity.exitEbpay() is called and a success
     * toast is shown. Failures are ignored.
     */
    @Override
    public void onSucceed(String token) {
        if (activity.errorLayout != null) {
            activity.errorLayout.setVisibility(View.GONE);
        }
        BaseActivity.exitEbpay();
        GlobalUtils.toast(
                activity.mAct,
                ResUtils.getString(activity.mAct,
                        "ebpay_set_pwd_success"));
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        
    }
    
}
