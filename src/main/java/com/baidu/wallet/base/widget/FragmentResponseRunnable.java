/*
 * Packs a request's type, response object and message into a Runnable; run() hands them unchanged
 * to the fragment's handleResponse, so the call happens on whichever thread runs it.
 */
package com.baidu.wallet.base.widget;

class FragmentResponseRunnable implements Runnable {
    final DialogFragment fragment;
    final int requestType;
    final Object response;
    final String message;

    FragmentResponseRunnable(DialogFragment dialogFragment, int requestType, Object response, String message) {
        this.fragment = dialogFragment;
        this.requestType = requestType;
        this.response = response;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.handleResponse(this.requestType, this.response, this.message);
    }
}
