package com.baidu.personal;

import android.app.Dialog;

/**
 * The fragment on show in the personal plugin, as WalletPlugin hands it back presses and dialogs.
 */
public interface WalletPluginCallback {

    boolean onBackPressed();

    /**
     * This follows the activity's managed-dialog pair: create once per id, then prepare before
     * each show.
     */
    Dialog onCreateDialog(int id);

    void onPrepareDialog(int id, Dialog dialog);
}
