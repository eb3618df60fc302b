/*
 * Polling step for the improve-limit page: message 1 requests user info again, but only while the
 * fragment's isPolling flag is still set; other messages do nothing.
 */
package com.baidu.umoney.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 轮询请求
 */
final class ImproveLimitHandler extends Handler {
    final ImproveLimitFragment fragment;

    ImproveLimitHandler(ImproveLimitFragment improveLimitFragment) {
        fragment = improveLimitFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.isPolling)
                    fragment.requestUserInfo();
            default:
                break;
        }
    }
}
