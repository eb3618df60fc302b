package com.baidu.wallet.core.utils;

import android.os.Environment;
import android.text.TextUtils;

public final class CheckUtils {
    private CheckUtils() {
    }

    public static boolean isExternalStorageWriteable() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether a verification code was entered: letters and digits only (numeric and text SMS codes
     * both pass).
     */
    public static boolean isVodeAvailable(String code) {
        // ASCII letters and digits only; null or empty gives false.
        return !TextUtils.isEmpty(code) && code.matches("[0-9A-Za-z]+");
    }
}
