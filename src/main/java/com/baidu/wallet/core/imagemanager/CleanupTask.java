/*
 * A Runnable that ImageMemoryCache posts on its handler so that evictSoftReferences runs after a
 * delay.
 */
package com.baidu.wallet.core.imagemanager;

final class CleanupTask implements Runnable {
    CleanupTask() {
    }

    @Override
    public final void run() {
        ImageMemoryCache.evictSoftReferences();
    }
}
