/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): it holds the one signed-in session of this
 * device as the plain key/value pairs the app reads ("uid", "bduss", ...).
 */
package com.baidu.sapi2;

import java.util.HashMap;
import java.util.Map;

public final class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    final Map<String, String> session = new HashMap<String, String>();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The value the open session holds under key, or null when no one is signed in.
     */
    public synchronized String getSession(String key) {
        return session.get(key);
    }
}
