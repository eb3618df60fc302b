package com.baidu.wallet.core;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Settings button of the no-network dialog: it sends the user to the system settings to turn the
 * network on.
 */
class SettingsDialogListener implements View.OnClickListener {
    final BaseActivity activity;

    SettingsDialogListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The no-network dialog closes first; a failure to open the settings is only logged.
        GlobalUtils.safeDismissDialog(this.activity, BaseActivity.DIALOG_NO_NETWORK);
        try {
            // The generic settings screen, opened with request code 0.
            this.activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        } catch (Exception e) {
            Log.e("BaseActivity", "onPrepareDialog. DIALOG_NO_NETWORK. onClick", e);
        }
    }
}
