package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * The confirm side of the abandon dialog. The withdraw form under the password page stays open.
 */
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
        GlobalUtils.safeDismissDialog(activity.mAct, PluginFakeActivity.DIALOG_PWDPAY_CONFIM);
        // Hidden before finish so that the keyboard does not stay up over the withdraw form.
        GlobalUtils.hideKeyboard(activity.mAct);
        activity.finish();
    }

}
