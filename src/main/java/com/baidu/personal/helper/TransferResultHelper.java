/*
 * Lazily created singleton that opens either the gathering-result or the transfer-SMS screen. It
 * holds one pending callback until notifyResult delivers an outcome. Opening a second screen
 * before notifyResult replaces the first callback, which then never fires.
 */
package com.baidu.personal.helper;

import android.content.Context;
import android.content.Intent;

import com.baidu.personal.ui.GatheringResultActivity;
import com.baidu.personal.ui.TransferRecvSmsActivity;

public class TransferResultHelper {

    private static TransferResultHelper instance;
    private ResultCallback callback;

    private TransferResultHelper() {
    }

    /**
     * The lazy check takes no lock, so concurrent first calls from two threads could each create
     * an instance.
     */
    public static TransferResultHelper getInstance() {
        if (instance == null) {
            instance = new TransferResultHelper();
        }
        return instance;
    }

    public void openGatheringResult(Context ctx, ResultCallback cb) {
        callback = cb;
        Intent intent = new Intent(ctx, GatheringResultActivity.class);
        ctx.startActivity(intent);
    }

    public void notifyResult(boolean result) {
        // Before any open, or once the result is delivered, this does nothing.
        if (callback != null) {
            callback.onResult(result);
            callback = null;
        }
    }

    public void openTransferRecvSms(Context ctx, ResultCallback cb) {
        callback = cb;
        Intent intent = new Intent(ctx, TransferRecvSmsActivity.class);
        ctx.startActivity(intent);
    }
}
