package com.baidu.wallet.core.download;

/**
 * One reading of a download: a DownloadManager.STATUS_* value, sizes in bytes (total -1 while
 * unknown) and the speed since the previous reading in bytes per second.
 */
public class DownloadProgress {
    private final int status;
    private final long downloadedSize;
    private final long totalSize;
    private final long speed;

    /**
     * Speed is 0 for a first reading; DownloadHelper fills it in between changed readings.
     */
    public DownloadProgress(int status, long downloadedSize, long totalSize, long speed) {
        this.status = status;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        // Also -1 for a download the manager no longer knows.
        return totalSize;
    }

    public long getSpeed() {
        return speed;
    }
}
