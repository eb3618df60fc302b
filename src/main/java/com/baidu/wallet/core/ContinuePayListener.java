package com.baidu.wallet.core;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Counterpart of AbandonPayListener on the same dialog. It only dismisses, so the payment goes on.
 */
class ContinuePayListener implements View.OnClickListener {
    final BaseActivity activity;

    ContinuePayListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Closes the abandon-pay question and stays in the payment.
        GlobalUtils.safeDismissDialog(this.activity, BaseActivity.DIALOG_EXIT_CLIENT);
    }
}
