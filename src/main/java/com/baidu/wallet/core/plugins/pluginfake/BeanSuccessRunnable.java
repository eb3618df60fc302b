package com.baidu.wallet.core.plugins.pluginfake;

/**
 * Runs handleResponse on the thread that runs it, the main looper in PluginBeanActivity.
 */
class BeanSuccessRunnable implements Runnable {
    final PluginBeanActivity activity;
    final int beanId;
    final Object response;
    final String message;

    BeanSuccessRunnable(PluginBeanActivity activity, int i, Object obj, String str) {
        this.activity = activity;
        this.beanId = i;
        this.response = obj;
        this.message = str;
    }

    @Override
    public void run() {
        this.activity.handleResponse(this.beanId, this.response, this.message);
    }
}
