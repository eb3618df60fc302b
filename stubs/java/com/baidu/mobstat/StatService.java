/*
 * Stand-in for the maker's stats SDK (not rebuilt): logs each page view and event.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Page views and events are only written to the log here, whereas the real SDK sends them on to
 * its statistics service.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + name(context));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + name(context));
    }

    public static void onResume(Fragment fragment) {
        Log.d(TAG, "resume " + name(fragment));
    }

    public static void onPause(Fragment fragment) {
        Log.d(TAG, "pause " + name(fragment));
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " [" + label + "]");
    }

    private static String name(Object page) {
        return page == null ? "null" : page.getClass().getSimpleName();
    }
}
