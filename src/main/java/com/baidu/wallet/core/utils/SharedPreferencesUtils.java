package com.baidu.wallet.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named private preferences file; the value's class (String,
 * Integer, Boolean, Float or Long) chooses how it is stored.
 */
public final class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    public static void setParam(Context context, String prefsName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // A null value removes the key.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other class, Double included, is stored as its toString().
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }

    /**
     * The stored value, read as the type of defaultValue (a String when defaultValue is null).
     */
    public static Object getParam(Context context, String prefsName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The default's class must match how the key was stored: reading an int key as Long throws
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Defaults of other classes, such as Double, are read as Strings through their toString().
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
