package com.baidu.umoney.fragment;

import android.os.Handler;
import android.os.Message;

import com.baidu.umoney.AppState;

/**
 * Takes ContactSyncThread's result (arg1 the number of contacts, obj the exported file's path) into
 * AppState, which the loan-info page uploads with the application.
 */
final class ApplyTuitionHandler extends Handler {
    final ApplyTuitionFragment fragment;

    ApplyTuitionHandler(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        AppState.count = msg.arg1;
        AppState.contact = (String) msg.obj;
    }
}
