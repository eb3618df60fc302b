/*
 * Adapts an 8 MiB LruCache of bitmaps to Volley's ImageLoader cache interface. Each bitmap is
 * stored under the string key that ImageLoader passes, and a miss returns null.
 */
package com.baidu.umoney.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapCache implements ImageLoader.ImageCache {

    private LruCache cache;

    public BitmapCache() {
        cache = new BitmapLru(this);
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return (Bitmap) cache.get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bmp) {
        cache.put(url, bmp);
    }
}
