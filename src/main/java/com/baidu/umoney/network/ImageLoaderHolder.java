/*
 * Lazily builds one Volley ImageLoader per process on the shared request queue with a single
 * BitmapCache. The method is synchronized so concurrent first calls create only one loader, and
 * later calls ignore their context.
 */
package com.baidu.umoney.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public final class ImageLoaderHolder {

    private static ImageLoader imageLoader = null;

    public synchronized static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            RequestQueue reqQueue = RequestQueueHolder.getInstance(context).getRequestQueue();
            BitmapCache imageCache = new BitmapCache();
            imageLoader = new ImageLoader(reqQueue, imageCache);
        }
        return imageLoader;
    }

}
