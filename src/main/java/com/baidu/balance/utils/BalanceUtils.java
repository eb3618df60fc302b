package com.baidu.balance.utils;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

/**
 * Remembers the create time of the newest incoming balance the user has seen, so a differing time
 * from the server means new balance.
 */
public final class BalanceUtils {
    private static final String PREFS_NAME = "com.baidu.wallet.preferences_balance";
    private static final String KEY_RECV_CREATE_TIME = "recv_create_time";

    private BalanceUtils() {
    }

    /**
     * The stored time, "" before any is stored.
     */
    public static String getRecvCreateTime(Context context) {
        // The cast holds because setRecvCreateTime always stores a string under this key.
        return (String) SharedPreferencesUtils.getParam(context, PREFS_NAME, KEY_RECV_CREATE_TIME, "");
    }

    /**
     * Stores the time once the user has seen the balance received at it.
     */
    public static void setRecvCreateTime(Context context, String createTime) {
        // A null time is stored as "", which reads back the same as nothing stored.
        SharedPreferencesUtils.setParam(context, PREFS_NAME, KEY_RECV_CREATE_TIME,
                createTime == null ? "" : createTime);
    }
}
