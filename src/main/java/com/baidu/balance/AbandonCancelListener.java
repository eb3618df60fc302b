package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * The cancel side of the abandon dialog on WithdrawPwdCheckActivity; AbandonConfirmListener is the
 * other side.
 */
class AbandonCancelListener implements View.OnClickListener {

    final WithdrawPwdCheckActivity activity;

    AbandonCancelListener(WithdrawPwdCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the withdrawal: only the abandon dialog goes.
     */
    @Override
    public void onClick(View v) {
        // Only the dialog is dismissed, and the password page stays open.
        GlobalUtils.safeDismissDialog(activity.mAct, PluginFakeActivity.DIALOG_PWDPAY_CONFIM);
    }

}
