/*
 * Callbacks for one load request. shouldSkipLoad is asked at the start of the disk step and of the
 * network step, and a true answer ends the request with no further callback.
 */
package com.baidu.wallet.core.imagemanager;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onImageLoaded(String url, Object token, Bitmap bitmap);

    void onLoadFailed(String url, Object token);

    boolean shouldSkipLoad(String url, Object token);
}
