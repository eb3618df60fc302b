/*
 * Stand-in for the maker's push SDK (not rebuilt): no push server. Binding makes this device's
 * ids once, keeps them in its own preferences file and hands them to the app's receiver by a
 * broadcast on this device; a message is a broadcast sent on this device (ACTION_MESSAGE, e.g.
 * from adb: am broadcast -a <ACTION_MESSAGE> -p <package> --es message '<json>').
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

public final class PushManager {

    /** Bind result: extras EXTRA_ERROR_CODE, and on success the four ids. */
    public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
    /** Message: extras EXTRA_MESSAGE and, optional, EXTRA_CUSTOM_CONTENT (JSON). */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    /** Bind error codes. */
    public static final int ERROR_NETWORK = 10001;
    public static final int ERROR_API_KEY = 10002;

    /**
     * Binds this device for the app of apiKey (loginType 0: an API key). The result reaches the
     * app's receiver in onBind.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(ACTION_BIND);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        int errorCode = TextUtils.isEmpty(apiKey) ? ERROR_API_KEY : isConnected(context) ? 0 : ERROR_NETWORK;
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        if (errorCode == 0) {
            SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
            if (!prefs.contains("user_id")) {
                Random random = new Random();
                prefs.edit().putString("user_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
                        .putString("channel_id", String.valueOf(random.nextLong() & Long.MAX_VALUE))
                        .commit();
            }
            intent.putExtra(EXTRA_APP_ID, String.valueOf(apiKey.hashCode() & 0x7fffffff));
            intent.putExtra(EXTRA_USER_ID, prefs.getString("user_id", null));
            intent.putExtra(EXTRA_CHANNEL_ID, prefs.getString("channel_id", null));
        }
        context.sendBroadcast(intent);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
