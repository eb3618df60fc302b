/*
 * Handler bound to the thread that creates it. Message 100 calls queryEncashResult, passing the
 * message's Button when obj holds one and null otherwise; other codes are ignored.
 * ButtonRequestCallback posts 100 with its button for status 4.
 */
package com.baidu.umoney.take;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

final class TakeHandler extends Handler {

    final TakeBaseActivity activity;

    TakeHandler(TakeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 100:
                Button button = (message.obj != null && message.obj instanceof Button) ? (Button)message.obj : null;
                TakeBaseActivity.queryEncashResult(activity, button);
                break;
            default:
        }
    }


}
