package com.baidu.umoney;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.baidu.umoney.util.ContactSyncThread;

/**
 * Exports the device's contacts as a vCard file when the server asks for them; the next credit
 * application carries the file (AppState.contact) and their count.
 */
public class VcardService extends Service implements Handler.Callback {

    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            new ContactSyncThread(this, new Handler(this)).start();
        }
        return START_NOT_STICKY;
    }

    /**
     * ContactSyncThread's result: arg1 the number of contacts, obj the file's path.
     */
    @Override
    public boolean handleMessage(Message msg) {
        AppState.count = msg.arg1;
        AppState.contact = (String) msg.obj;
        running = false;
        stopSelf();
        return true;
    }
}
