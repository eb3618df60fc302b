package com.baidu.wallet.base.datamodel;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

/**
 * The wallet's session: the host login's bduss (or token) and its login type, which the wallet's
 * requests carry. It is kept in private preferences, so wallet screens restored after the
 * process was killed still have it.
 */
public final class AccountManager {
    private static final String PREFS_NAME = "com.baidu.wallet.preferences_account";
    private static final String KEY_TYPE = "login_type";
    private static final String KEY_TOKEN = "bduss_or_token";
    private static AccountManager instance;

    private final Context context;
    private int loginType;
    private String bdussOrToken;

    private AccountManager(Context context) {
        this.context = context;
        // With nothing saved, the type is 0 and the token "", the same values logout stores.
        this.loginType = (Integer) SharedPreferencesUtils.getParam(context, PREFS_NAME, KEY_TYPE, 0);
        this.bdussOrToken = (String) SharedPreferencesUtils.getParam(context, PREFS_NAME, KEY_TOKEN, "");
    }

    public static synchronized AccountManager getInstance(Context context) {
        // Keyed on the application context: a call carrying a different application object gets a
        // fresh instance that re-reads the preferences.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void saveBdussOrToken(int type, String token) {
        this.loginType = type;
        // null is stored as "", so "" stays the single logged-out value.
        this.bdussOrToken = token == null ? "" : token;
        // Memory is updated before the preferences, both under the lock, so readers never see a
        // half-saved session.
        SharedPreferencesUtils.setParam(context, PREFS_NAME, KEY_TYPE, loginType);
        SharedPreferencesUtils.setParam(context, PREFS_NAME, KEY_TOKEN, bdussOrToken);
    }

    public synchronized void logout() {
        saveBdussOrToken(0, "");
    }

    /**
     * The session's bduss or token, "" when logged out.
     */
    public synchronized String getBdussOrToken() {
        return bdussOrToken;
    }

    public synchronized int getLoginType() {
        return loginType;
    }
}
