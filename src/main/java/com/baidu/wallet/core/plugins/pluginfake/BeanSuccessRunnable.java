package com.baidu.wallet.core.plugins.pluginfake;

/**
 * Runs handleResponse on the thread that runs it, the main looper in PluginBeanActivity.
 */
class BeanSuccessRunnable implements Runnable {
    final PluginBeanActivity activity;
    final int beanId;
    final Object response;
    final String message;

    /**
     * Keeps the arguments of a successful bean call so they can be replayed later, on the thread
     * that runs this.
     */
    BeanSuccessRunnable(PluginBeanActivity activity, int beanId, Object response, String message) {
        this.activity = activity;
        this.beanId = beanId;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.handleResponse(this.beanId, this.response, this.message);
    }
}
