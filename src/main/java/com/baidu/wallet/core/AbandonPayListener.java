package com.baidu.wallet.core;

import android.view.View;

import com.baidu.paysdk.PayCallBackManager;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Confirm action of the abandon-pay question.
 */
class AbandonPayListener implements View.OnClickListener {
    final BaseActivity activity;

    AbandonPayListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Closes the abandon-pay question and reports the payment as cancelled to the client.
        GlobalUtils.safeDismissDialog(this.activity, BaseActivity.DIALOG_EXIT_CLIENT);
        // The dialog is dismissed first, so it is gone before the cancel callback runs.
        PayCallBackManager.callBackClientCancel();
    }
}
