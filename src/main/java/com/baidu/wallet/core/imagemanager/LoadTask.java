/*
 * The Runnable that ImageLoader.load queues for one request. It tries the disk cache and calls the
 * network path only when loadFromDisk returns false, which happens on a disk miss or a failed
 * decode.
 */
package com.baidu.wallet.core.imagemanager;

class LoadTask implements Runnable {
    final ImageLoader imageLoader;
    final String url;
    final ImageLoadListener listener;
    final Object token;

    LoadTask(ImageLoader imageLoader, String url, ImageLoadListener imageLoadListener, Object token) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = imageLoadListener;
        this.token = token;
    }

    @Override
    public void run() {
        if (this.imageLoader.loadFromDisk(this.url, this.listener, this.token)) {
            return;
        }
        this.imageLoader.loadFromNetwork(this.url, this.listener, this.token);
    }
}
