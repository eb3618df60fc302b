package com.baidu.umoney;

import com.baidu.umoney.util.UserPreferences;

/**
 * Runs when the app stayed in the background: the next screen shown asks for the gesture.
 */
final class GestureLockRunnable implements Runnable {

    final UmoneyService service;

    GestureLockRunnable(UmoneyService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Only the preference is set here. Nothing is shown until a screen checks it.
        UserPreferences.setGestureLockEnabled(service, true);
    }
}
