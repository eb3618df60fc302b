/*
 * Click listener that dismisses the BaseTipDialog given at construction, whatever view was
 * clicked; it keeps no other state.
 */
package com.baidu.wallet.base.widget;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BaseTipDialog dialog;

    DialogDismissClickListener(BaseTipDialog baseTipDialog) {
        this.dialog = baseTipDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
