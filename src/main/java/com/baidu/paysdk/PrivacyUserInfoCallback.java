package com.baidu.paysdk;

import android.content.Context;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * The account as the privacy check finds it: kept for the pages, then the password is asked when
 * one is set, else the page opens. A failed query shows its message.
 */
class PrivacyUserInfoCallback implements IBeanResponseCallback {
    final PrivacyProtectionCheck check;
    final BaseBean bean;
    final Context context;
    final long serviceId;

    PrivacyUserInfoCallback(PrivacyProtectionCheck check, BaseBean bean, Context context, long serviceId) {
        this.check = check;
        this.bean = bean;
        this.context = context;
        this.serviceId = serviceId;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        // The bean is removed on both paths, so a finished query does not stay registered.
        BeanManager.getInstance().removeBean(bean);
        // Stored before hasMobilePwd asks the same cache, and kept for the pages that open.
        PayDataCache.getInstance().setPayResponse((DirectPayContentResponse) response);
        if (PayDataCache.getInstance().hasMobilePwd()) {
            PasswordController.getPassWordInstance().checkPwd(context, new PrivacyPwdListener(check, context, serviceId));
        } else {
            check.openService(context, serviceId);
        }
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        BeanManager.getInstance().removeBean(bean);
        // The server's message is shown as it came, and no page opens.
        GlobalUtils.toast(context, errorMsg);
    }
}
