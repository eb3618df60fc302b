/*
 * Lists the files in a directory whose modification time is older than a fixed age, or returns
 * null when the path is not an existing directory.
 */
package com.baidu.wallet.core.imagemanager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

class ExpiredFileFinder implements ExpiredFileFilter {
    final ImageLoader loader;

    ExpiredFileFinder(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    // Files not touched for ten days are considered expired.
    @Override
    public List findExpiredFiles(File file) {
        long cutoff;
        List linkedList = (!file.exists() || !file.isDirectory()) ? null : new LinkedList();
        if (linkedList != null) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                // 864000000 ms is 10 days. Example: a file last modified 11 days ago falls before
                // the cutoff and is listed.
                cutoff = System.currentTimeMillis() - 864000000;
            } else {
                // With an empty listing the cutoff is 0, so nothing is selected.
                cutoff = 0;
            }
            for (File child : listFiles) {
                if (child.lastModified() < cutoff) {
                    linkedList.add(child);
                }
            }
        }
        return linkedList;
    }
}
