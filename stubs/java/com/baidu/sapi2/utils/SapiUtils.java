/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): small view helpers.
 */
package com.baidu.sapi2.utils;

import android.content.Context;

public final class SapiUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
