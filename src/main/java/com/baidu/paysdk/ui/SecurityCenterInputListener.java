package com.baidu.paysdk.ui;

import com.baidu.wallet.base.widget.SixNumberPwdView.OnPwdChangedListener;

class SecurityCenterInputListener implements OnPwdChangedListener {

    final SecurityCenterActivity activity;

    SecurityCenterInputListener(SecurityCenterActivity securityCenterActivity) {
        activity = securityCenterActivity;
    }

    @Override
    public void onPwdChanged(int numbers) {
        // Acts only at six digits; each full entry is either the first or the confirming one.
        if (numbers == 6) {
            activity.onPwdEntered();
        }
    }
}
