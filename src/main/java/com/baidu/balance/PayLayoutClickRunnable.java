package com.baidu.balance;

class PayLayoutClickRunnable implements Runnable {

    final WithdrawPwdCheckActivity activity;

    PayLayoutClickRunnable(WithdrawPwdCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes taps on the pay layout again, 300 ms after one blocked them.
     */
    @Override
    public void run() {
        activity.payLayout.setClickable(true);
    }

}
