package com.baidu.wallet.base.widget;

/**
 * Captures a request type, error code and message so handleFailure runs later, on whatever thread
 * runs this runnable.
 */
class FragmentFailureRunnable implements Runnable {
    final DialogFragment fragment;
    final int requestType;
    final int errorCode;
    final String errorMsg;

    FragmentFailureRunnable(DialogFragment dialogFragment, int i, int i2, String str) {
        this.fragment = dialogFragment;
        this.requestType = i;
        this.errorCode = i2;
        this.errorMsg = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.handleFailure(this.requestType, this.errorCode, this.errorMsg);
    }
}
