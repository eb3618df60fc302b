/*
 * Closes a database cursor, and does nothing when given null.
 */
package com.baidu.umoney.util;

import android.database.Cursor;

public final class CursorUtils {
    public static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
