/*
 * Carries a loaded url and bitmap and, when run, applies them with setRemoteDrawable on the
 * callback's NetImageView; ImageLoadCallback posts it to uiHandler.
 */
package com.baidu.wallet.base.widget;

import android.graphics.Bitmap;

class SetRemoteDrawableRunnable implements Runnable {
    final ImageLoadCallback callback;
    final String url;
    final Bitmap bitmap;

    SetRemoteDrawableRunnable(ImageLoadCallback imageLoadCallback, String url, Bitmap bitmap) {
        this.callback = imageLoadCallback;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.imageView.setRemoteDrawable(this.url, this.bitmap);
    }
}
