package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Wallet screens slide in from the right when started and out to the right when finished. A
 * context that is no Activity (a start with FLAG_ACTIVITY_NEW_TASK) gets the system transition.
 */
public final class BaiduWalletUtils {
    private BaiduWalletUtils() {
    }

    public static void startActivityAnim(Context context) {
        // Must follow startActivity, since overridePendingTransition applies to the transition
        // just started.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(ResUtils.anim(context, "wallet_base_slide_from_right"),
                    ResUtils.anim(context, "wallet_base_slide_to_left"));
        }
    }

    public static void finishActivityAnim(Context context) {
        // Must follow finish(); an anim name ResUtils cannot find gives id 0, which means no
        // animation for that side.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(ResUtils.anim(context, "wallet_base_slide_from_left"),
                    ResUtils.anim(context, "wallet_base_slide_to_right"));
        }
    }
}
