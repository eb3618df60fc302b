/*
 * Click handler tied to one password-pay screen. Each click runs the steps below whatever view was
 * clicked, so one instance can serve any button that should cancel the question.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayCloseListener implements View.OnClickListener {

    final PwdPayActivity activity;

    PwdPayCloseListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the abandon-pay question and shows the pay layout underneath again.
        GlobalUtils.safeDismissDialog(activity, BaseActivity.DIALOG_PWDPAY_CONFIM);
        activity.payLayout.setVisibility(View.VISIBLE);
    }
}
