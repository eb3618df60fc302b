package com.baidu.paysdk.ui;

import com.baidu.wallet.base.widget.SixNumberPwdView.OnPwdChangedListener;

class PwdPayInputListener implements OnPwdChangedListener {

    final PwdPayActivity activity;

    PwdPayInputListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onPwdChanged(int numbers) {
        // Passes the typed digit count on; the activity decides whether paying is enabled.
        activity.onPwdChanged(numbers);
    }
}
