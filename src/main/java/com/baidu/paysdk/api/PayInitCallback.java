package com.baidu.paysdk.api;

import com.baidu.android.pay.InitCallBack;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

/**
 * The account fetched by init is kept for the pay pages; the host's init callback hears the outcome.
 */
class PayInitCallback implements IBeanResponseCallback {
    final BaseBean bean;
    final InitCallBack initCallback;

    PayInitCallback(BaseBean bean, InitCallBack initCallback) {
        this.bean = bean;
        this.initCallback = initCallback;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        // The bean leaves BeanManager on either outcome, so the one made in init is not kept.
        BeanManager.getInstance().removeBean(bean);
        // Replaces whatever the pay pages had cached. A null response leaves nothing cached.
        PayDataCache.getInstance().setPayResponse((DirectPayContentResponse) response);
        if (initCallback != null) {
            initCallback.onInitResult(0, "");
        }
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        // The host hears the server's own code and message, never 0.
        BeanManager.getInstance().removeBean(bean);
        if (initCallback != null) {
            initCallback.onInitResult(errorCode, errorMsg);
        }
    }
}
