package com.baidu.wallet.core;

import android.content.DialogInterface;

/**
 * Cancel listener of wait dialog -2; WaitExitListener serves dialog -1.
 */
class WaitCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    WaitCancelListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling wait dialog -2 drops the request it waits for; the page stays.
        this.activity.cancleRequest();
    }
}
