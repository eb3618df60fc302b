/*
 * Closes the fragment's confirm dialog on click. Unlike the confirm listener, it runs no callback
 * before closing.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Dismiss dialog.
 */
final class BaseFragmentDismissListener
    implements View.OnClickListener {
    final BaseFragment fragment;
    private final ConfirmCallback callback;

    BaseFragmentDismissListener(BaseFragment fragment, ConfirmCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDialog.dismiss();
    }
}
