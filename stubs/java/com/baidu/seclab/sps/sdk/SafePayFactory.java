/*
 * Stand-in for the maker's security scan SDK (not rebuilt): hands out the one scanner.
 */
package com.baidu.seclab.sps.sdk;

import android.content.Context;

public final class SafePayFactory {
    private static SafePay instance;

    private SafePayFactory() {
    }

    public static synchronized SafePay sharedInstance(Context context) {
        if (instance == null) {
            instance = new SafePay();
        }
        return instance;
    }
}
