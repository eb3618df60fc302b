/*
 * Caps cached bitmaps at 8388608 bytes (8 MiB), counting each bitmap as its row bytes times its
 * height; the least recently used entries are evicted first.
 */
package com.baidu.umoney.network;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLru extends LruCache {

    final BitmapCache owner;

    BitmapLru(BitmapCache owner) {
        super(8388608);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap b = (Bitmap) value;
        return b.getRowBytes() * b.getHeight();
    }

}
