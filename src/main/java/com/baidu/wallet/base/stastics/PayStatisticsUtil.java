package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * The wallet's statistics, handed on to the stats SDK. Wallet events carry the label "wallet", so
 * they stay apart from the host app's own.
 */
public final class PayStatisticsUtil {
    private static final String LABEL = "wallet";
    private static boolean initialized;

    private PayStatisticsUtil() {
    }

    /**
     * Records once per process that the host app opened the wallet; later calls do nothing, so
     * every entry point may call it.
     */
    public static synchronized void initMTJForOnce(Context context) {
        // A null context returns without setting initialized, so a later call with a context still
        // records the event.
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        // This event's label is the host's package name, not "wallet".
        StatService.onEvent(context.getApplicationContext(), "walletInit", context.getPackageName());
    }

    /**
     * A page view of a plugin page, named "plugin/page" since all plugin pages share the proxy
     * activity.
     */
    public static void onPageStart(Context context, String pluginName, String pageName) {
        // For example plugin "pay" and page "home" give "pay/home".
        StatService.onPageStart(context, pluginName + "/" + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        StatService.onEvent(context, eventId, LABEL);
    }
}
