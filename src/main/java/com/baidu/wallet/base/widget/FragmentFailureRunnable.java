/*
 * Packs a failed request's type, error code and message into a Runnable; run() hands them
 * unchanged to the fragment's handleFailure, so the call happens on whichever thread runs it.
 */
package com.baidu.wallet.base.widget;

class FragmentFailureRunnable implements Runnable {
    final DialogFragment fragment;
    final int requestType;
    final int errorCode;
    final String errorMsg;

    FragmentFailureRunnable(DialogFragment dialogFragment, int requestType, int errorCode, String errorMsg) {
        this.fragment = dialogFragment;
        this.requestType = requestType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.handleFailure(this.requestType, this.errorCode, this.errorMsg);
    }
}
