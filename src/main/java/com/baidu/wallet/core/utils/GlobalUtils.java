package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * UI helpers shared by wallet screens: toasts, numbered dialogs that may be shown or dismissed at
 * any time, and the soft keyboard.
 */
public final class GlobalUtils {
    private GlobalUtils() {
    }

    public static void toast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the activity's managed dialog with this id unless the activity is finishing. The
     * message is for logging; screens that show it store it themselves first (showBaseDialog).
     */
    public static void safeShowDialog(Activity activity, int id, String msg) {
        // Calls for a finishing activity are dropped, since its window may be gone.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.showDialog(id);
        } catch (RuntimeException e) {
            LogUtil.d("GlobalUtils", "showDialog " + id + " (" + msg + ") failed: " + e);
        }
    }

    /**
     * Dismisses the managed dialog with this id; one never shown is no error.
     */
    public static void safeDismissDialog(Activity activity, int id) {
        if (activity == null) {
            return;
        }
        try {
            // dismissDialog throws IllegalArgumentException for an id never shown; that is logged
            // and ignored.
            activity.dismissDialog(id);
        } catch (RuntimeException e) {
            LogUtil.d("GlobalUtils", "dismissDialog " + id + ": " + e.getMessage());
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, view);
    }

    public static void hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first because showSoftInput acts only on the view holding input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, e.g. when a hardware keyboard is
        // present.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
