package com.baidu.wallet.core.plugins.pluginfake;

/**
 * Runs handleFailure on the thread that runs it, the main looper in PluginBeanActivity.
 */
class BeanFailureRunnable implements Runnable {
    final PluginBeanActivity activity;
    final int beanId;
    final int errorCode;
    final String errorMsg;

    BeanFailureRunnable(PluginBeanActivity activity, int i, int i2, String str) {
        this.activity = activity;
        this.beanId = i;
        this.errorCode = i2;
        this.errorMsg = str;
    }

    @Override
    public void run() {
        this.activity.handleFailure(this.beanId, this.errorCode, this.errorMsg);
    }
}
