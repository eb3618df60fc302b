package com.baidu.umoney.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.s;

/**
 * An image cache keyed by URL and backed by BitmapLru.
 */
public final class BitmapCache implements s {

    private LruCache cache;

    public BitmapCache() {
        cache = new BitmapLru(this);
    }

    @Override
    public final Bitmap a(String url) {
        // Returns null when the URL is missing or has been evicted.
        return (Bitmap) cache.get(url);
    }

    @Override
    public final void a(String url, Bitmap bmp) {
        cache.put(url, bmp);
    }
}
