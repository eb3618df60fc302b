package com.baidu.wallet.core.download;

/**
 * Told of a watched download's state on the main thread, each time its status or size changes.
 */
public interface DownloadListener {
    /**
     * May unregister itself from inside onProgress.
     */
    void onProgress(DownloadProgress progress);
}
