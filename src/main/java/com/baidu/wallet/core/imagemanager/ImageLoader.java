/*
 * A process-wide image loader that runs each load request on a lazily created thread pool. A
 * LoadTask tries the disk cache first and falls back to the network; a downloaded body is saved to
 * disk and then decoded from that file. Each decoded bitmap goes into the memory cache, a delayed
 * cleanup is rescheduled, and the listener receives onImageLoaded, or onLoadFailed when a
 * downloaded file is missing or cannot be decoded. getCachedBitmap reads only the memory cache and
 * does no I/O.
 */
package com.baidu.wallet.core.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.RestTemplate;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed loader.
     */
    private static volatile ImageLoader instance = null;
    private static final String TAG = ImageLoader.class.getSimpleName();
    private Context context;
    private BitmapDecoder decoder;
    private DiskCache diskCache;
    private ImageMemoryCache memoryCache;
    private ThreadPoolExecutor executor = null;

    private ImageLoader(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.decoder = new BitmapDecoder(context);
        this.memoryCache = new ImageMemoryCache();
        this.diskCache = new DiskCache(context, "baidu/wallet/image_cache", new ExpiredFileFinder(this));
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private synchronized void execute(Runnable runnable) {
        if (this.executor == null) {
            // The executor is built on first use, under this method's lock. Because the
            // LinkedBlockingQueue is unbounded, the pool stays at 3 core threads and further tasks
            // wait in the queue.
            this.executor = new ThreadPoolExecutor(3, 6, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ImageThreadFactory(this), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        this.executor.execute(runnable);
    }

    private boolean isValidUrl(String url) {
        // Rejects null, empty, and any URL containing a whitespace character, such as "a b.png";
        // such URLs never reach the memory cache lookup.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int length = url.length();
        for (int i = 0; i < length; i++) {
            if (Character.isWhitespace(url.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Returns true when the image was served from disk or the listener asked to skip loading.
    final boolean loadFromDisk(String url, ImageLoadListener imageLoadListener, Object token) {
        Bitmap bitmap;
        // When the listener asks to skip, the method returns true, so LoadTask does not go to the
        // network either.
        if (imageLoadListener == null || !imageLoadListener.shouldSkipLoad(url, token)) {
            File cacheFile = this.diskCache.getCacheFile(url);
            if (cacheFile != null && cacheFile.exists()) {
                try {
                    bitmap = this.decoder.decodeFile(cacheFile);
                } catch (FileNotFoundException e) {
                    // A file that disappears between the exists check and decoding is treated as a
                    // miss.
                    bitmap = null;
                }
                if (bitmap != null) {
                    this.memoryCache.putBitmap(url, bitmap);
                    this.memoryCache.scheduleCleanup();
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(url, token, bitmap);
                    }
                    return true;
                }
            }
            // false covers both a missing file and one that did not decode; either way LoadTask
            // goes on to the network.
            return false;
        }
        return true;
    }

    final void loadFromNetwork(String url, ImageLoadListener imageLoadListener, Object token) {
        if (imageLoadListener == null || !imageLoadListener.shouldSkipLoad(url, token)) {
            // A new RestTemplate is made for each download, with a fixed user agent string and
            // this request's error handler.
            RestTemplate restTemplate = new RestTemplate(this.context, "Apache-HttpClient/Android");
            restTemplate.setErrorHandler(new DownloadCallback(this, imageLoadListener, url, token));
            byte[] bytes = null;
            try {
                bytes = (byte[]) restTemplate.getForObject(url, null, "utf-8", byte[].class);
            } catch (RestRuntimeException e) {
                e.printStackTrace();
            }
            // No bytes means the request failed inside getForObject; this method adds no callback
            // of its own.
            if (bytes == null) {
                return;
            }
            // The bytes are written to disk first, and the bitmap is then decoded from the saved
            // file, not from bytes.
            this.diskCache.save(url, bytes);
            // The path is looked up again after saving, which also refreshes its modification
            // time.
            File cacheFile = this.diskCache.getCacheFile(url);
            if (cacheFile != null) {
                if (cacheFile.exists()) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = this.decoder.decodeFile(cacheFile);
                    } catch (FileNotFoundException e) {
                    }
                    if (bitmap != null) {
                        this.memoryCache.putBitmap(url, bitmap);
                        this.memoryCache.scheduleCleanup();
                        if (imageLoadListener != null) {
                            imageLoadListener.onImageLoaded(url, token, bitmap);
                        }
                    } else if (imageLoadListener != null) {
                        // Bytes that do not decode to a bitmap are reported as a failure.
                        imageLoadListener.onLoadFailed(url, token);
                    }
                } else if (imageLoadListener != null) {
                    imageLoadListener.onLoadFailed(url, token);
                }
            }
        }
    }

    public final Bitmap getCachedBitmap(String url) {
        if (!isValidUrl(url)) {
            return null;
        }
        // Only memory is consulted, so a miss returns null even when the image is on disk.
        return this.memoryCache.getBitmap(url);
    }

    public final void load(String url, ImageLoadListener imageLoadListener, Object token) {
        // The request runs on a pool thread, so listener callbacks arrive there, not on the
        // caller's thread.
        execute(new LoadTask(this, url, imageLoadListener, token));
    }
}
