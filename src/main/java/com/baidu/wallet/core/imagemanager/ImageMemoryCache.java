/*
 * A two-level in-memory bitmap cache held in static maps shared by all instances: a strong,
 * access-ordered map and a ConcurrentHashMap of soft references. Entries pushed out of the strong
 * map move to the soft map, and when cleanup runs every strong entry moves there, so the garbage
 * collector may clear them. Reads check the strong map, then the soft map, and a live soft hit is
 * promoted back to strong. Cleanup is one task on the background handler, pushed 10 seconds later
 * by each scheduleCleanup call.
 */
package com.baidu.wallet.core.imagemanager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ImageMemoryCache {
    static Handler handler;
    static HandlerThread handlerThread;
    // Access-ordered strong cache; entries beyond 15 are demoted to soft references.
    private static final HashMap memoryMap = new LinkedHashMap(7, 0.75f, true) {
        private static final long serialVersionUID = 1;

        @Override
        protected final boolean removeEldestEntry(Map.Entry entry) {
            if (size() > 15) {
                // Example: adding a 16th key moves the least recently accessed entry into the soft
                // map before it is removed.
                ImageMemoryCache.softMap.put(entry.getKey(), new SoftReference(entry.getValue()));
                return true;
            }
            return false;
        }
    };
    /**
     * Read and written outside the memoryMap lock, so it uses a ConcurrentHashMap.
     */
    static ConcurrentHashMap softMap = new ConcurrentHashMap(7);
    private static Runnable cleanupTask = new CleanupTask();

    static void evictSoftReferences() {
        synchronized (memoryMap) {
            // Holding the memoryMap lock while demoting stops putBitmap and getBitmap from
            // changing the map during iteration.
            for (Map.Entry entry : (Iterable<Map.Entry>) memoryMap.entrySet()) {
                softMap.put(entry.getKey(), new SoftReference(entry.getValue()));
            }
            memoryMap.clear();
        }
        // Keys whose bitmaps have been collected are gathered first and then removed, leaving only
        // live soft entries.
        LinkedList linkedList = new LinkedList();
        for (Map.Entry entry : (Iterable<Map.Entry>) softMap.entrySet()) {
            if (((SoftReference) entry.getValue()).get() == null) {
                linkedList.add(entry.getKey());
            }
        }
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            softMap.remove(it.next());
        }
    }

    Bitmap getBitmap(String url) {
        Bitmap bitmap;
        synchronized (memoryMap) {
            bitmap = (Bitmap) memoryMap.get(url);
            if (bitmap != null) {
                return bitmap;
            }
        }
        SoftReference softReference = (SoftReference) softMap.get(url);
        if (softReference != null) {
            bitmap = (Bitmap) softReference.get();
            if (bitmap != null) {
                // Promotion can in turn demote another entry once the strong map exceeds 15.
                putBitmap(url, bitmap);
            } else {
                softMap.remove(url);
            }
        }
        return bitmap;
    }

    void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (memoryMap) {
                memoryMap.put(url, bitmap);
            }
        }
    }

    void scheduleCleanup() {
        // Constructing CacheLoopStarter triggers its static initializer, which sets handler; later
        // constructions start nothing new.
        if (handler == null) {
            new CacheLoopStarter();
        }
        if (handler != null) {
            // Removing first leaves at most one pending cleanup, so repeated loads keep pushing it
            // 10000 ms later.
            handler.removeCallbacks(cleanupTask);
            handler.postDelayed(cleanupTask, 10000L);
        }
    }
}
