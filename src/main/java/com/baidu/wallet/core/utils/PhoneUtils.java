package com.baidu.wallet.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    /**
     * The processor the app runs on, named as the lib/ directory of an APK names it.
     */
    public static class CPUInfo {
        private final String abi;

        CPUInfo(String abi) {
            this.abi = abi;
        }

        /**
         * The ABI directory, e.g. "armeabi-v7a", "arm64-v8a" or "x86".
         */
        public String getCpuPath() {
            return abi;
        }
    }

    @SuppressWarnings("deprecation")
    public static CPUInfo getSystemCPUInfo() {
        // SUPPORTED_ABIS exists from API 21 and lists the preferred ABI first; older devices use
        // CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
            return new CPUInfo(Build.SUPPORTED_ABIS[0]);
        }
        return new CPUInfo(Build.CPU_ABI);
    }

    /**
     * Describes the client to wallet pages as "Wallet-{app version}-Android-{os version}-{model}-
     * {width}_{height}"; each part keeps only URL-safe characters, so the result may go into a
     * query as it is.
     */
    public static String getUA(Context context) {
        String version = "";
        try {
            // version stays empty when the package lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // stays empty
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "Wallet-" + safe(version) + "-Android-" + safe(Build.VERSION.RELEASE) + "-" + safe(Build.MODEL)
                + "-" + dm.widthPixels + "_" + dm.heightPixels;
    }

    private static String safe(String part) {
        // "SM-G9250" becomes "SM_G9250"; with "-" replaced in every part the separators stay
        // unambiguous. Null gives an empty part.
        return part == null ? "" : part.replaceAll("[^0-9A-Za-z._]", "_");
    }
}
