package com.baidu.wallet.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches downloads of the platform DownloadManager and reports their progress to listeners on
 * the main thread. While any download is watched it is read once a second; listeners hear of a
 * reading only when it differs from the last one.
 */
public final class DownloadHelper {
    private static final long POLL_INTERVAL = 1000L;
    private static DownloadHelper instance;

    private final DownloadManager downloadManager;
    /**
     * Main looper: every poll and every onProgress runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = new DownloadHelperPollRunnable(this);
    private final Map<Long, Watch> watches = new HashMap<Long, Watch>();
    /**
     * Guarded by this; true while a poll is posted or running, so only one poll chain exists.
     */
    private boolean polling;

    /** The listeners of one download and its last reading. */
    static final class Watch {
        final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
        DownloadProgress last;
        long lastTime;
    }

    private DownloadHelper(Context context) {
        this.downloadManager = (DownloadManager) context.getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    public synchronized void registerListener(Context context, long downloadId, DownloadListener listener) {
        Watch watch = watches.get(downloadId);
        if (watch == null) {
            watch = new Watch();
            watches.put(downloadId, watch);
        }
        // The same listener is added once per download.
        if (!watch.listeners.contains(listener)) {
            watch.listeners.add(listener);
        }
        if (!polling) {
            polling = true;
            // The first poll runs on the next pass of the main loop, later ones a second apart.
            handler.post(pollRunnable);
        }
    }

    public synchronized void unregisterListener(Context context, long downloadId, DownloadListener listener) {
        Watch watch = watches.get(downloadId);
        if (watch != null) {
            watch.listeners.remove(listener);
            if (watch.listeners.isEmpty()) {
                // With its last listener gone the download is no longer watched; the next poll
                // sees an empty map and stops.
                watches.remove(downloadId);
            }
        }
    }

    /**
     * Cancels the download and deletes what it saved.
     */
    public void removeDownload(long downloadId) {
        // Watches stay registered; their next reading finds the download gone and reports
        // STATUS_FAILED.
        downloadManager.remove(downloadId);
    }

    void poll() {
        List<Long> ids;
        synchronized (this) {
            // Snapshot under the lock; the queries run outside it, so registering never waits on
            // DownloadManager.
            ids = new ArrayList<Long>(watches.keySet());
        }
        for (Long id : ids) {
            DownloadProgress progress = read(id);
            Watch watch;
            synchronized (this) {
                // Fetched again, since the watch may have been dropped while the query ran.
                watch = watches.get(id);
            }
            if (watch == null || !changed(watch.last, progress)) {
                continue;
            }
            long now = SystemClock.elapsedRealtime();
            long speed = 0;
            // The first reading has speed 0. Unchanged readings keep lastTime, so speed averages
            // over the time since the last change: 2,000,000 to 2,500,000 bytes in 2000 ms gives
            // 250,000 bytes per second.
            if (watch.last != null && now > watch.lastTime) {
                // A shrinking size, as after a restart, gives 0 rather than a negative speed.
                speed = Math.max(0, progress.getDownloadedSize() - watch.last.getDownloadedSize()) * 1000
                        / (now - watch.lastTime);
            }
            progress = new DownloadProgress(progress.getStatus(), progress.getDownloadedSize(),
                    progress.getTotalSize(), speed);
            watch.last = progress;
            watch.lastTime = now;
            // The copy-on-write list lets a listener unregister inside onProgress.
            for (DownloadListener listener : watch.listeners) {
                listener.onProgress(progress);
            }
        }
        synchronized (this) {
            // Stops once nothing is watched; registerListener starts polling again.
            polling = !watches.isEmpty();
            if (polling) {
                handler.postDelayed(pollRunnable, POLL_INTERVAL);
            }
        }
    }

    private static boolean changed(DownloadProgress last, DownloadProgress now) {
        return last == null || last.getStatus() != now.getStatus()
                || last.getDownloadedSize() != now.getDownloadedSize() || last.getTotalSize() != now.getTotalSize();
    }

    /**
     * A download the manager no longer knows (removed, or never queued) reads as failed.
     */
    private DownloadProgress read(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            // Total -1 is the same "unknown" as in DownloadProgress.
            return new DownloadProgress(DownloadManager.STATUS_FAILED, 0, -1, 0);
        }
        try {
            if (!cursor.moveToFirst()) {
                return new DownloadProgress(DownloadManager.STATUS_FAILED, 0, -1, 0);
            }
            return new DownloadProgress(
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)), 0);
        } finally {
            cursor.close();
        }
    }
}
