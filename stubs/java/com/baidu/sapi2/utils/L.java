/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): its log.
 */
package com.baidu.sapi2.utils;

import android.util.Log;

public final class L {

    public static void e(Throwable e) {
        Log.e("sapi", "", e);
    }
}
