package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayForgetListener implements View.OnClickListener {

    final PwdPayActivity activity;

    PwdPayForgetListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the locked-password dialog and starts finding the password again.
        GlobalUtils.safeDismissDialog(activity, BaseActivity.DIALOG_ACCOUNT_LOCKED);
        // The pay row was hidden when the locked dialog opened; it comes back before the password
        // is found again.
        activity.payLayout.setVisibility(View.VISIBLE);
        activity.forgetPassword();
    }
}
