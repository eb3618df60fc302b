/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): one signed-in account.
 */
package com.baidu.sapi2;

public final class SapiAccount {

    public String uid;
    public String bduss;
    public String displayname;

    /**
     * The session values by the keys the app asks for: "uid", "bduss", "displayname".
     */
    String get(String key) {
        if ("uid".equals(key)) {
            return uid;
        } else if ("bduss".equals(key)) {
            return bduss;
        } else if ("displayname".equals(key)) {
            return displayname;
        }
        return null;
    }
}
