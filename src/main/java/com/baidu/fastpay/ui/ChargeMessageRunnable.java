package com.baidu.fastpay.ui;

/**
 * Stores a message's what, arg1 and obj so handleMessage can run with them later on whatever thread
 * runs this.
 */
class ChargeMessageRunnable implements Runnable {
    final int arg1;
    final ChargeFragment fragment;
    final Object obj;
    final int what;

    ChargeMessageRunnable(ChargeFragment chargeFragment, int what, int arg1, Object obj) {
        this.fragment = chargeFragment;
        this.what = what;
        this.arg1 = arg1;
        this.obj = obj;
    }

    public void run() {
        this.fragment.handleMessage(this.what, this.arg1, this.obj);
    }
}
