package com.baidu.wallet.core;

import android.content.DialogInterface;

/**
 * Cancel listener of wait dialog -1; it calls no cancleRequest itself, only back.
 */
class WaitExitListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    WaitExitListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling wait dialog -1 acts as back on the page.
        this.activity.onBackPressed();
    }
}
