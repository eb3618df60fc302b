/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): it holds the one signed-in session of this
 * device, which the sign-in form opens.
 */
package com.baidu.sapi2;

public final class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private final SapiAccountService accountService = new SapiAccountService();

    private SapiAccount session;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /**
     * The value the open session holds under key, or null when no one is signed in.
     */
    public synchronized String getSession(String key) {
        return session == null ? null : session.get(key);
    }

    synchronized void validate(SapiAccount account) {
        session = account;
    }

    public synchronized void logout() {
        session = null;
    }
}
