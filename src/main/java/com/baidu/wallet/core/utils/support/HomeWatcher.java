package com.baidu.wallet.core.utils.support;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the user presses the Home key (or long-presses it for the recent apps),
 * which the system announces by closing its dialogs with a reason.
 */
public class HomeWatcher {
    static final String REASON = "reason";
    static final String REASON_HOME_KEY = "homekey";
    static final String REASON_RECENT_APPS = "recentapps";

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    /**
     * The system announces both the Home key and the recent-apps key with
     * ACTION_CLOSE_SYSTEM_DIALOGS; the "reason" extra tells them apart.
     */
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    OnHomePressedListener listener;
    private HomeWatcherReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        // Repeated starts register only one receiver, so a single stopWatch always unregisters it.
        if (receiver == null) {
            receiver = new HomeWatcherReceiver(this);
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so a second stopWatch does nothing, because unregistering a receiver that is
            // no longer registered throws IllegalArgumentException. A later startWatch then
            // registers anew.
            receiver = null;
        }
    }
}
