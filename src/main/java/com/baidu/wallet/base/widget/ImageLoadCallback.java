/*
 * Load listener bound to one NetImageView. A failed load is ignored, and a finished load is handed
 * to the shared uiHandler as a SetRemoteDrawableRunnable. shouldSkipLoad lets the loader drop
 * results the view no longer wants.
 */
package com.baidu.wallet.base.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.wallet.core.imagemanager.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {
    final NetImageView imageView;

    ImageLoadCallback(NetImageView netImageView) {
        this.imageView = netImageView;
    }

    @Override // com.baidu.wallet.core.imagemanager.ImageLoadListener
    public void onLoadFailed(String url, Object token) {
    }

    @Override // com.baidu.wallet.core.imagemanager.ImageLoadListener
    public void onImageLoaded(String url, Object token, Bitmap bitmap) {
        // Posting moves setRemoteDrawable onto uiHandler's thread instead of the thread delivering
        // this callback.
        NetImageView.uiHandler.post(new SetRemoteDrawableRunnable(this, url, bitmap));
    }

    // Skip when a local image is set or the view now points at another url.
    @Override // com.baidu.wallet.core.imagemanager.ImageLoadListener
    public boolean shouldSkipLoad(String url, Object token) {
        return this.imageView.localImage != null || !TextUtils.equals(url, this.imageView.imageUrl);
    }
}
