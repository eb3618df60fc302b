package com.baidu.wallet.base.widget;

/**
 * Captures a request type, response and message so handleResponse runs later, on whatever thread
 * runs this runnable.
 */
class FragmentResponseRunnable implements Runnable {
    final DialogFragment fragment;
    final int requestType;
    final Object response;
    final String message;

    FragmentResponseRunnable(DialogFragment dialogFragment, int i, Object obj, String str) {
        this.fragment = dialogFragment;
        this.requestType = i;
        this.response = obj;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.handleResponse(this.requestType, this.response, this.message);
    }
}
