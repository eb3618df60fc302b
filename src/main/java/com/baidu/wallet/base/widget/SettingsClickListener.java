/*
 * Dismisses the dialog through safeDismissDialog with the fragment's mAct and the fixed id 3851,
 * then opens the system settings screen with request code 0.
 */
package com.baidu.wallet.base.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SettingsClickListener implements View.OnClickListener {
    final DialogFragment fragment;

    SettingsClickListener(DialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.fragment.mAct, 3851);
        // A failed launch is logged and swallowed, so the click never throws.
        try {
            this.fragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        } catch (Exception e) {
            Log.e("DialogFragment", "onPrepareDialog. DIALOG_NO_NETWORK. onClick", e);
        }
    }
}
