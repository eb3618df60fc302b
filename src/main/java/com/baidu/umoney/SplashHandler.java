package com.baidu.umoney;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 0, posted 3 s after the splash shows, opens MainActivity and closes the splash.
 */
final class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
