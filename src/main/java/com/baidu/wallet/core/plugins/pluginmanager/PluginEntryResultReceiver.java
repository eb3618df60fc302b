package com.baidu.wallet.core.plugins.pluginmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

/**
 * Receives WalletPluginService's result across processes and hands it to the entry on the main
 * thread.
 */
class PluginEntryResultReceiver extends ResultReceiver {
    final PluginEntry entry;

    PluginEntryResultReceiver(PluginEntry entry) {
        super(new Handler(Looper.getMainLooper()));
        this.entry = entry;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        entry.onServiceResult(resultCode);
    }
}
