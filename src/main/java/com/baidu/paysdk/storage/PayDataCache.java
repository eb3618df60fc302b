package com.baidu.paysdk.storage;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;

/**
 * What the pay pages share in memory: the last user-info (or cashier) reply, and mPpHome: true
 * until the pay password has been checked on the way into a protected page, and again once the user
 * left a wallet page for the host's home, so the privacy check asks it anew.
 */
public final class PayDataCache {
    private static PayDataCache instance;

    private DirectPayContentResponse payResponse;
    /**
     * Starts true, so the first protected page asks for the password.
     */
    private boolean mPpHome = true;

    private PayDataCache() {
    }

    public static synchronized PayDataCache getInstance() {
        if (instance == null) {
            instance = new PayDataCache();
        }
        return instance;
    }

    /**
     * Every accessor locks the instance, so a reply set from a callback thread is read whole by
     * the UI.
     */
    public synchronized DirectPayContentResponse getPayResponse() {
        return payResponse;
    }

    public synchronized void setPayResponse(DirectPayContentResponse response) {
        this.payResponse = response;
    }

    /** Whether the last reply says the pay password is set. */
    public synchronized boolean hasMobilePwd() {
        // False while no reply is cached, so before init finishes the password counts as not set.
        return payResponse != null && payResponse.user != null && payResponse.user.has_mobile_pwd;
    }

    public synchronized void setmPpHome(boolean ppHome) {
        this.mPpHome = ppHome;
    }

    public synchronized boolean ismPpHome() {
        return mPpHome;
    }
}
