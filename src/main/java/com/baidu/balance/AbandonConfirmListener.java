package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class AbandonConfirmListener implements View.OnClickListener {

    final WithdrawPwdCheckActivity activity;

    AbandonConfirmListener(WithdrawPwdCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Gives the withdrawal up: the dialog and keyboard go and the page closes, back to the
     * withdraw form.
     */
    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity.mAct, 18);
        GlobalUtils.hideKeyboard(activity.mAct);
        activity.finish();
    }

}
