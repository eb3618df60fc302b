package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

import org.json.JSONObject;

/**
 * The reset code has been sent: the dialog for it and the new password opens, naming the mobile.
 */
class PasswordSmsCallback implements IBeanResponseCallback {
    final BaseBean bean;
    final Context context;
    final PasswordController.IPwdListener listener;

    PasswordSmsCallback(BaseBean bean, Context context, PasswordController.IPwdListener listener) {
        this.bean = bean;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        // The bean is released on both outcomes, once its reply has arrived.
        BeanManager.getInstance().removeBean(bean);
        // "" when the reply is not a JSONObject or has no "mobile"; the tip is then formatted with
        // an empty number.
        String mobile = response instanceof JSONObject ? ((JSONObject) response).optString("mobile") : "";
        new PasswordDialog(context, PwdRequest.TYPE_RESET,
                String.format(ResUtils.getString(context, "wallet_pwd_sms_sent"), mobile), listener).show();
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        BeanManager.getInstance().removeBean(bean);
        GlobalUtils.toast(context, errorMsg);
        // A failed send ends the flow here; no dialog opens.
        listener.onFail(errorCode, errorMsg);
    }
}
