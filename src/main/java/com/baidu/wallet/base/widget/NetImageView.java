package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.wallet.core.imagemanager.ImageLoader;

/**
 * ImageView that shows a picture from a url through the ImageLoader. An image set locally wins
 * over the remote one, and a late result for an old url is dropped.
 */
public class NetImageView extends ImageView {
    static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The drawable last set through setImageDrawable or setImageResource, null once a url is set.
     */
    Drawable localImage;
    String imageUrl;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        // Clearing the local image lets the remote picture show again. An empty url only clears it
        // and keeps the current drawable.
        this.localImage = null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance(getContext());
        Bitmap cachedBitmap = imageLoader.getCachedBitmap(url);
        if (cachedBitmap != null) {
            // A cached bitmap is shown at once, with no load.
            setRemoteDrawable(url, cachedBitmap);
        } else {
            imageLoader.load(url, new ImageLoadCallback(this), null);
        }
    }

    void setRemoteDrawable(String url, Bitmap bitmap) {
        // The result is dropped if a local image was set meanwhile, the url has changed since the
        // load began, or the load gave no bitmap.
        if (this.localImage == null && TextUtils.equals(url, this.imageUrl) && bitmap != null) {
            // This calls super, not this class's setImageDrawable, so localImage stays null.
            super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.localImage = drawable;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Read after super, so it holds the drawable the resource resolved to.
        this.localImage = getDrawable();
    }
}
