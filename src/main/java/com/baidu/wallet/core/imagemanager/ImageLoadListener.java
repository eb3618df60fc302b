package com.baidu.wallet.core.imagemanager;

import android.graphics.Bitmap;

/**
 * Callbacks from ImageLoader. shouldSkipLoad is asked before the disk read and again before the
 * network read.
 */
public interface ImageLoadListener {
    void onImageLoaded(String str, Object obj, Bitmap bitmap);

    void onLoadFailed(String str, Object obj);

    boolean shouldSkipLoad(String str, Object obj);
}
