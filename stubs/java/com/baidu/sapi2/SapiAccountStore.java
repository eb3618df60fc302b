/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): the accounts this device has signed in
 * with, in its own preferences file. An account is made on its first sign-in; it keeps a hash of
 * its password, a uid (a stable number from the account name) and a random bduss.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.UUID;

final class SapiAccountStore {

    private final SharedPreferences prefs;

    SapiAccountStore(Context context) {
        prefs = context.getSharedPreferences("sapi_accounts", Context.MODE_PRIVATE);
    }

    boolean exists(String name) {
        return prefs.contains("pwd." + name);
    }

    /**
     * The account's session, or null when the password is not the account's.
     */
    SapiAccount signIn(String name, String password) {
        if (!exists(name)) {
            prefs.edit().putString("pwd." + name, hash(password))
                    .putString("bduss." + name, UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .commit();
        } else if (!checkPassword(name, password)) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = String.valueOf(100000000 + (name.hashCode() & 0x7ffffff));
        account.bduss = prefs.getString("bduss." + name, null);
        account.displayname = name;
        return account;
    }

    boolean checkPassword(String name, String password) {
        return hash(password).equals(prefs.getString("pwd." + name, null));
    }

    void setPassword(String name, String password) {
        prefs.edit().putString("pwd." + name, hash(password)).commit();
    }

    private static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
