package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.PayCallBackManager;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Handler for the give-up choice in the cashier's DIALOG_PWDPAY_CONFIM question.
 */
class PwdPayAbandonListener implements View.OnClickListener {

    final PwdPayActivity activity;

    PwdPayAbandonListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the question, tells the client the payment was cancelled and leaves the cashier.
        GlobalUtils.safeDismissDialog(activity, BaseActivity.DIALOG_PWDPAY_CONFIM);
        GlobalUtils.hideKeyboard(activity);
        // Goes to the callback doPay registered with PayCallBackManager, before the cashier
        // closes.
        PayCallBackManager.callBackClientCancel();
        activity.finish();
    }
}
