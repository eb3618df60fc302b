package com.baidu.wallet.core.download;

/**
 * Runs each poll on the main thread; poll reposts this same instance.
 */
class DownloadHelperPollRunnable implements Runnable {
    final DownloadHelper helper;

    DownloadHelperPollRunnable(DownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.poll();
    }
}
