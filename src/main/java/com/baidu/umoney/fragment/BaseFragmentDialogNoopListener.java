/*
 * Supplies a dialog button listener that takes no action of its own, for buttons whose only effect
 * is the dialog's default handling.
 */
package com.baidu.umoney.fragment;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
final class BaseFragmentDialogNoopListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    BaseFragmentDialogNoopListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
