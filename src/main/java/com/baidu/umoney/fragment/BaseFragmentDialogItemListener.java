/*
 * When the dialog button is pressed, starts the APK download for the dialog item it was built
 * with, through the fragment's static download helper.
 */
package com.baidu.umoney.fragment;

import android.content.DialogInterface;

import com.baidu.umoney.model.DialogItem;

/**
 * Dialog item clicked.
 */
final class BaseFragmentDialogItemListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;
    private final DialogItem item;

    BaseFragmentDialogItemListener(BaseFragment fragment, DialogItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, because the item is fixed when the listener is constructed.
        BaseFragment.downloadApk(fragment, item);
    }
}
