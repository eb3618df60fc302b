package com.baidu.paysdk;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanRequestCache;

/**
 * Holds the host's callback of the payment under way and reports its end exactly once: the pay
 * pages close, the pay and password requests are dropped, then the host hears the result.
 */
public final class PayCallBackManager {
    private static PayCallBack payCallBack;

    private PayCallBackManager() {
    }

    /** The callback the next result goes to; a payment started later replaces it. */
    public static synchronized void setPayCallBack(PayCallBack callBack) {
        // Synchronized with the take-and-clear in callBackClient.
        payCallBack = callBack;
    }

    public static void callBackClientSuccess(String payDesc) {
        callBackClient(BaiduPay.PAY_SUCCESS, payDesc);
    }

    public static void callBackClientCancel() {
        callBackClient(BaiduPay.PAY_CANCEL, "");
    }

    public static void callBackClientFail(String errorMsg) {
        callBackClient(BaiduPay.PAY_ERROR, errorMsg);
    }

    private static void callBackClient(int stateCode, String payDesc) {
        PayCallBack callBack;
        // The callback is taken and cleared under the lock, so only one of several concurrent ends
        // reaches the host; the others find null.
        synchronized (PayCallBackManager.class) {
            callBack = payCallBack;
            payCallBack = null;
        }
        // The cleanup runs on every call, even when no callback is set.
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pay_request");
        BeanRequestCache.getInstance().removeBeanRequestFromCache("key_pwd_request");
        BaseActivity.exitEbpay();
        if (callBack != null) {
            // A null description reaches the host as "".
            callBack.onPayResult(stateCode, payDesc == null ? "" : payDesc);
        }
    }
}
