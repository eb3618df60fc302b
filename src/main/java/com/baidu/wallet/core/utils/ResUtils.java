package com.baidu.wallet.core.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so wallet code needs no R class of its own.
 * An unknown name gives id 0.
 */
public final class ResUtils {
    private ResUtils() {
    }

    private static int identifier(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // Unknown names are logged but still give 0, which callers must handle.
        if (id == 0) {
            LogUtil.d("ResUtils", "no " + type + " named " + name);
        }
        return id;
    }

    public static int id(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int layout(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int string(Context context, String name) {
        return identifier(context, name, "string");
    }

    public static int drawable(Context context, String name) {
        return identifier(context, name, "drawable");
    }

    public static int style(Context context, String name) {
        return identifier(context, name, "style");
    }

    public static int anim(Context context, String name) {
        return identifier(context, name, "anim");
    }

    /**
     * The text of the named string, or "" when there is none.
     */
    public static String getString(Context context, String name) {
        int id = string(context, name);
        // Resources.getString(0) would throw Resources.NotFoundException, so an unknown name gives
        // "" here.
        return id == 0 ? "" : context.getResources().getString(id);
    }

    public static int getColor(Context context, String name) {
        // An unknown color name reaches getColor as id 0, which throws
        // Resources.NotFoundException.
        return context.getResources().getColor(identifier(context, name, "color"));
    }
}
