package com.baidu.umoney;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Screens report flag 0 when they pause and flag 1 when one shows. A 0 that no 1 follows within
 * BACKGROUND_DELAY means the app went to the background, and the gesture lock falls due.
 */
public class UmoneyService extends Service {

    static final long BACKGROUND_DELAY = 2000;

    private final Handler handler = new Handler();
    private final Runnable lockRunnable = new GestureLockRunnable(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handler.removeCallbacks(lockRunnable);
            if (intent.getFlags() == 0) {
                handler.postDelayed(lockRunnable, BACKGROUND_DELAY);
            }
        }
        return START_NOT_STICKY;
    }
}
