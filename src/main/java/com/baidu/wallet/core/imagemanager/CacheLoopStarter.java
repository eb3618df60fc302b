/*
 * Creates one background-priority HandlerThread in a static initializer, which runs only once per
 * class load. It stores the thread and a Handler on its looper in ImageMemoryCache's static
 * fields.
 */
package com.baidu.wallet.core.imagemanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class CacheLoopStarter {
    static {
        HandlerThread handlerThread = new HandlerThread("sb_imagecache_loop", Process.THREAD_PRIORITY_BACKGROUND);
        ImageMemoryCache.handlerThread = handlerThread;
        handlerThread.start();
        ImageMemoryCache.handler = new Handler(ImageMemoryCache.handlerThread.getLooper());
    }
}
