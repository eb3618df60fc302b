package com.baidu.paysdk;

import android.content.Context;

import com.baidu.wallet.base.datamodel.AccountManager;

/**
 * Helpers shared by the pay SDK.
 */
public final class PayUtils {
    private PayUtils() {
    }

    /**
     * The wallet session as the cookie wallet pages send: "BDUSS=<bduss or token>", "" when logged
     * out.
     */
    public static String getCookie(Context context) {
        // For example, a token abc gives "BDUSS=abc".
        String bduss = AccountManager.getInstance(context).getBdussOrToken();
        return bduss == null || bduss.length() == 0 ? "" : "BDUSS=" + bduss;
    }
}
