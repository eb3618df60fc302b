package com.baidu.wallet.core.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Wallet logging; an empty tag is logged under "Wallet".
 */
public final class LogUtil {
    private static final String TAG = "Wallet";

    private LogUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // A null or empty tag falls back to TAG; a null message is logged as "null".
        Log.d(TextUtils.isEmpty(tag) ? TAG : tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TextUtils.isEmpty(tag) ? TAG : tag, String.valueOf(msg));
    }
}
