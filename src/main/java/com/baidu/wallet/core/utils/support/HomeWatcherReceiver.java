package com.baidu.wallet.core.utils.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeWatcherReceiver extends BroadcastReceiver {
    final HomeWatcher watcher;

    HomeWatcherReceiver(HomeWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(HomeWatcher.REASON);
        // The listener is read on each broadcast, so one set or cleared after startWatch takes
        // effect at once. Broadcasts with any other reason are ignored.
        if (watcher.listener == null || reason == null) {
            return;
        }
        if (HomeWatcher.REASON_HOME_KEY.equals(reason)) {
            watcher.listener.onHomePressed();
        } else if (HomeWatcher.REASON_RECENT_APPS.equals(reason)) {
            watcher.listener.onHomeLongPressed();
        }
    }
}
