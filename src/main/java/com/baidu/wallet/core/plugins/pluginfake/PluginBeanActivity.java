/*
 * A base class for plugin screens that issue bean requests. Success and failure callbacks, which
 * may arrive on any thread, are wrapped in runnables and posted to a Handler on the main looper.
 * Subclasses supply handleResponse, and handleFailure maps error codes to a toast, a logout or the
 * no-network dialog.
 */
package com.baidu.wallet.core.plugins.pluginfake;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

public abstract class PluginBeanActivity extends PluginFakeActivity implements IBeanResponseCallback {
    public BaseWalletProxyActivity mAct;
    private Handler mainHandler = null;

    private Handler getMainHandler() {
        if (this.mainHandler == null) {
            // Created lazily from the proxy activity's main looper, so setActivityProxy must have
            // run before the first bean callback.
            this.mainHandler = new Handler(getActivity().getMainLooper());
        }
        return this.mainHandler;
    }

    public abstract void handleResponse(int beanId, Object response, String msg);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mAct holds the same proxy that getActivity returns; handleFailure uses it to show the
        // no-network dialog.
        this.mAct = getActivity();
    }

    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        // Codes outside these five are ignored. The request, HTTP-status and bad-reply errors all
        // show the same get-data-failed toast.
        if (errorCode == 5003) {
            GlobalUtils.toast(getActivity(), ResUtils.getString(getActivity(), "wallet_base_please_login"));
            AccountManager.getInstance(getActivity()).logout();
        } else if (errorCode == BeanConstants.ERROR_REQUEST) {
            GlobalUtils.toast(getActivity(), ResUtils.getString(getActivity(), "fp_get_data_fail"));
        } else if (errorCode == BeanConstants.ERROR_HTTP_STATUS) {
            GlobalUtils.toast(getActivity(), ResUtils.getString(getActivity(), "fp_get_data_fail"));
        } else if (errorCode == BeanConstants.ERROR_BAD_REPLY) {
            GlobalUtils.toast(getActivity(), ResUtils.getString(getActivity(), "fp_get_data_fail"));
        } else if (errorCode == BeanConstants.ERROR_NO_NETWORK) {
            // Shows dialog id 11 through the proxy with an empty message.
            GlobalUtils.safeShowDialog(this.mAct, DIALOG_NO_NETWORK, "");
        }
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
        LogUtil.i("BeanActivity", "onBeanExecFailure. bean id = " + beanId + ", err code = " + errorCode + ", err msg = " + errorMsg);
        // The log line is written on the calling thread; only the handling is moved to the main
        // looper.
        getMainHandler().post(new BeanFailureRunnable(this, beanId, errorCode, errorMsg));
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        getMainHandler().post(new BeanSuccessRunnable(this, beanId, response, msg));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
