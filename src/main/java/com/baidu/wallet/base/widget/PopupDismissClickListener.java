/*
 * Click listener that dismisses the given DialogHolder on any click, ignoring which view was
 * clicked.
 */
package com.baidu.wallet.base.widget;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final DialogHolder dialog;

    PopupDismissClickListener(DialogHolder dialogHolder) {
        this.dialog = dialogHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
