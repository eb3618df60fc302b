package com.baidu.umoney;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Brings the wallet's pay result to the main thread: a paid order is checked with the loan server.
 */
final class MainHandler extends Handler {

    static final int PAY_RESULT = 1;

    /** The wallet's state code for a finished payment. */
    static final int PAY_SUCCESS = 0;

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what != PAY_RESULT) {
            return;
        }
        if (msg.arg1 == PAY_SUCCESS) {
            activity.checkRepayOrder();
        } else if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.repay_not_paid, Toast.LENGTH_SHORT).show();
        }
    }
}
