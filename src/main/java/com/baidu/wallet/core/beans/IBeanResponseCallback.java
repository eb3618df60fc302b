package com.baidu.wallet.core.beans;

/**
 * Result of BaseBean.execBean, called on the main thread with the bean's id.
 */
public interface IBeanResponseCallback {
    void onBeanExecSuccess(int beanId, Object response, String msg);

    /**
     * errCode is the server's nonzero ret or a BeanConstants code.
     */
    void onBeanExecFailure(int beanId, int errCode, String msg);
}
