package com.baidu.fastpay.ui;

import com.baidu.fastpay.controller.ChargeController;

/**
 * Stores the values of a pay callback so handlePayResult can handle them later on whatever
 * thread runs this runnable.
 */
class PayCallbackRunnable implements Runnable {
    final int arg1;
    final ChargeFragment fragment;
    final ChargeController.Result result;
    final int what;

    PayCallbackRunnable(ChargeFragment chargeFragment, int what, int arg1, ChargeController.Result resultValue) {
        this.fragment = chargeFragment;
        this.what = what;
        this.arg1 = arg1;
        this.result = resultValue;
    }

    public void run() {
        this.fragment.handlePayResult(this.what, this.arg1, this.result);
    }
}
