package com.baidu.wallet.core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The wallet server's address. It is the setting WALLET_HOST in the default SharedPreferences, as
 * a developer or the start saves it (the server root, e.g. "http://127.0.0.1:8080"), read at every
 * call so a change applies at once; without it the placeholder host is used.
 */
public final class DebugConfig {
    public static final String KEY_WALLET_HOST = "WALLET_HOST";
    static final String DEFAULT_WALLET_HOST = "https://wallet.loanapp.example";
    private static DebugConfig instance;

    private final Context context;

    private DebugConfig(Context context) {
        this.context = context;
    }

    public static synchronized DebugConfig getInstance(Context context) {
        // Keeps only the application context, never an Activity; a caller bringing another
        // application context gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DebugConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The host without a trailing "/", so paths are appended as "/...".
     */
    public String getWalletHttpsHost() {
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_WALLET_HOST, "");
        // An empty value counts as unset, the same as a missing one.
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_WALLET_HOST;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
