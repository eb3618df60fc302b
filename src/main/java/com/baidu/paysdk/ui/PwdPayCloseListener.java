package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class PwdPayCloseListener implements View.OnClickListener {

    final PwdPayActivity activity;

    PwdPayCloseListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses dialog 18 and shows the pay layout underneath again.
        GlobalUtils.safeDismissDialog(activity, 18);
        activity.payLayout.setVisibility(View.VISIBLE);
    }
}
