/*
 * Keeps downloaded bytes as files in one directory, each file named by the URL's hash code. The
 * directory is on external storage when that is writable and in the app cache directory otherwise.
 * A byte budget is computed from the directory's total size on the first save, and each written
 * file's length is subtracted from it. When a save takes the budget below zero, the
 * ExpiredFileFilter names files to delete and their lengths are added back. Every getCacheFile
 * lookup refreshes the file's modification time, which is the age the expiry rule reads.
 */
package com.baidu.wallet.core.imagemanager;

import android.content.Context;
import android.os.Environment;

import com.baidu.wallet.core.utils.CheckUtils;
import com.baidu.wallet.core.utils.FileCopyUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

class DiskCache {
    private long currentSize;
    private File directory;
    private final ExpiredFileFilter finder;
    private final String suffix;

    DiskCache(Context context, String dirName, ExpiredFileFilter expiredFileFilter) {
        this(context, dirName, "", expiredFileFilter);
    }

    private DiskCache(Context context, String dirName, String suffix, ExpiredFileFilter expiredFileFilter) {
        // Long.MIN_VALUE marks the budget as not yet computed.
        this.currentSize = Long.MIN_VALUE;
        this.suffix = suffix;
        if (CheckUtils.isExternalStorageWriteable()) {
            this.directory = new File(Environment.getExternalStorageDirectory(), dirName);
        } else {
            this.directory = new File(context.getCacheDir(), dirName);
        }
        if (!this.directory.exists()) {
            this.directory.mkdirs();
        }
        this.finder = expiredFileFilter;
    }

    private long calculateSize() {
        File[] listFiles = this.directory.listFiles();
        long total = 0;
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                total += file.length();
            }
        }
        return total;
    }

    private static synchronized void ensureDirectory(File file) {
        if (file != null) {
            if (!file.isDirectory()) {
                if (file.exists()) {
                    file.delete();
                }
                file.mkdirs();
                try {
                    // Waits 300 ms after creating the directory before the caller writes into it.
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Remaining budget out of a 10 MB cache limit.
    private void initSizeBudget() {
        // The budget is recomputed from disk whenever it is negative, which includes a save that
        // left it below zero. Example: 4194304 bytes on disk gives 10485760 - 4194304 = 6291456.
        if (this.currentSize < 0) {
            this.currentSize = 10485760 - calculateSize();
        }
    }

    private String toFileName(String url) {
        // With the empty suffix from the public constructor, the name is only the decimal
        // hashCode, which may begin with a minus sign.
        return String.valueOf(url.hashCode()) + this.suffix;
    }

    private static void writeBytes(byte[] bytes, File file) {
        try {
            FileCopyUtils.copy(bytes, file);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes the file, so later exists() checks do not find a partial
            // image.
            file.delete();
        }
    }

    File getCacheFile(String url) {
        File file = new File(this.directory, toFileName(url));
        if (file.exists()) {
            // Refreshing the time on each lookup keeps images in use from being chosen as expired.
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    synchronized void save(String url, byte[] bytes) {
        File cacheFile = getCacheFile(url);
        ensureDirectory(cacheFile.getParentFile());
        initSizeBudget();
        writeBytes(bytes, cacheFile);
        // The length is read back from disk, so a write that failed and deleted its file subtracts
        // zero.
        long remaining = this.currentSize - getCacheFile(url).length();
        if (remaining < 0 && this.finder != null) {
            List<File> expiredFiles = this.finder.findExpiredFiles(this.directory);
            if (expiredFiles != null) {
                for (File file : expiredFiles) {
                    long fileSize = file.length();
                    file.delete();
                    remaining += fileSize;
                }
            }
        }
        this.currentSize = remaining;
    }
}
