package com.baidu.wallet.core.beans;

/**
 * Calls the bean's callback on the main thread, unless the bean was dropped meanwhile.
 */
class BeanResultRunnable implements Runnable {
    final BaseBean bean;
    final boolean success;
    final int errCode;
    final Object response;
    final String msg;

    BeanResultRunnable(BaseBean bean, boolean success, int errCode, Object response, String msg) {
        this.bean = bean;
        this.success = success;
        this.errCode = errCode;
        this.response = response;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Read when this runs, not when the result was posted, so destroyBean in between silences
        // the callback.
        IBeanResponseCallback callback = this.bean.mRspCallback;
        if (callback == null) {
            return;
        }
        if (this.success) {
            callback.onBeanExecSuccess(this.bean.getBeanId(), this.response, this.msg);
        } else {
            // errCode is the server's ret or a BeanConstants code.
            callback.onBeanExecFailure(this.bean.getBeanId(), this.errCode, this.msg);
        }
    }
}
