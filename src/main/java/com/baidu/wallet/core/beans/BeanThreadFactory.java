package com.baidu.wallet.core.beans;

import java.util.concurrent.ThreadFactory;

/**
 * Daemon worker threads for bean calls, so that an idle pool keeps no process alive.
 */
class BeanThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        // All pool threads share the name "BeanExec", so the name does not tell them apart.
        Thread thread = new Thread(runnable, "BeanExec");
        thread.setDaemon(true);
        return thread;
    }
}
