package com.baidu.wallet.core.plugins.pluginfake;

/**
 * Runs handleFailure on the thread that runs it, the main looper in PluginBeanActivity.
 */
class BeanFailureRunnable implements Runnable {
    final PluginBeanActivity activity;
    final int beanId;
    final int errorCode;
    final String errorMsg;

    /**
     * Keeps the arguments of a failed bean call so they can be replayed later, on the thread that
     * runs this.
     */
    BeanFailureRunnable(PluginBeanActivity activity, int beanId, int errorCode, String errorMsg) {
        this.activity = activity;
        this.beanId = beanId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        this.activity.handleFailure(this.beanId, this.errorCode, this.errorMsg);
    }
}
