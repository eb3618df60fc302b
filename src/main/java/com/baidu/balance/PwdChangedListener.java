package com.baidu.balance;

import com.baidu.wallet.base.widget.SixNumberPwdView.OnPwdChangedListener;

class PwdChangedListener implements OnPwdChangedListener {

    final WithdrawPwdCheckActivity activity;

    PwdChangedListener(WithdrawPwdCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Exactly six digits enables the pay layout; any other count, such as after deleting one,
     * disables it.
     */
    @Override
    public void onPwdChanged(int numbers) {
        if (numbers == 6) {
            activity.setPayButtonEnabled(true);
        } else {
            activity.setPayButtonEnabled(false);
        }
    }

}
