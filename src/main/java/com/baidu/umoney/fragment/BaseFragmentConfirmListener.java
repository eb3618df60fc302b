/*
 * Handles the positive button of the fragment's confirm dialog by running the optional callback
 * and then closing the dialog.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Runs the callback and dismisses the dialog.
 */
final class BaseFragmentConfirmListener
    implements View.OnClickListener {
    final BaseFragment fragment;
    private final ConfirmCallback callback;

    BaseFragmentConfirmListener(BaseFragment fragment, ConfirmCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed, and the dialog is still dismissed.
        if (callback != null) {
            callback.onConfirm();
        }

        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // showing.
        fragment.confirmDialog.dismiss();
    }
}
