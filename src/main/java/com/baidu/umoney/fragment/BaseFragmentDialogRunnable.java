/*
 * Once run, this lets the fragment's loading dialog be dismissed with the back key or by a touch
 * outside it.
 */
package com.baidu.umoney.fragment;

/**
 * Allows the loading dialog to be cancelled.
 */
final class BaseFragmentDialogRunnable implements Runnable {
    final BaseFragment fragment;

    BaseFragmentDialogRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.setCancelable(true);
        fragment.loadingDialog.setCanceledOnTouchOutside(true);
    }
}
