package com.baidu.wallet.core.imagemanager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of ImageLoader's pool: named after the loader, below normal priority so that image work
 * does not compete with the UI.
 */
class ImageThreadFactory implements ThreadFactory {
    final ImageLoader loader;
    /**
     * Starts at 1 and is atomic, because the pool may create threads concurrently. Names run "#1",
     * "#2", and so on.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    ImageThreadFactory(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.loader.getClass().getSimpleName() + " #" + this.count.getAndIncrement());
        // Priority 4, one below normal.
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
