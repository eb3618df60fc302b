package com.baidu.wallet.base.controllers;

import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

/**
 * Ends a password call: success hands the request's password on, failure the server's code.
 */
class PasswordBeanCallback implements IBeanResponseCallback {
    /**
     * The bean is removed from BeanManager on both outcomes, before the listener runs.
     */
    final BaseBean bean;
    final PwdRequest request;
    final PasswordController.IPwdListener listener;

    PasswordBeanCallback(BaseBean bean, PwdRequest request, PasswordController.IPwdListener listener) {
        this.bean = bean;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        BeanManager.getInstance().removeBean(bean);
        // The token passed on is the password sent in the request, not anything from the response.
        listener.onSucceed(request.mPayPass);
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        BeanManager.getInstance().removeBean(bean);
        listener.onFail(errorCode, errorMsg);
    }
}
