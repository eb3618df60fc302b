package com.baidu.umoney.fragment;

/**
 * Confirm callback.
 */
public interface ConfirmCallback {
    /**
     * Called when the positive button is clicked.
     */
    public void onConfirm();
}
