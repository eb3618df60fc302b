package com.baidu.umoney.network;

import android.content.Context;

import com.android.volley.s;
import com.android.volley.toolbox.m;

/**
 * A single loader shared across the app. It is created lazily and synchronized so only one is
 * built.
 */
public final class ImageLoaderHolder {

    private static m imageLoader = null;

    public synchronized static m getImageLoader(Context context) {
        if (imageLoader == null) {
            // This creates the shared request queue too, if it does not yet exist.
            s reqQueue = RequestQueueHolder.getInstance(context).getRequestQueue();
            BitmapCache imageCache = new BitmapCache();
            imageLoader = new m(reqQueue, imageCache);
        }
        return imageLoader;
    }

}
