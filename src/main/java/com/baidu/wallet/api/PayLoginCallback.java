/*
 * Resumes a payment that doPay deferred for login: on success it retries through the wallet's
 * shared BaiduPay, and on failure it reports a payment result to the original callback.
 */
package com.baidu.wallet.api;

import android.app.Activity;
import android.util.Log;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;

import java.util.HashMap;
import java.util.Map;

class PayLoginCallback implements ILoginBackListener {
    final Activity activity;
    final String orderInfo;
    final PayCallBack callback;
    final BaiduWallet wallet;

    PayLoginCallback(BaiduWallet baiduWallet, Activity activity, String orderInfo, PayCallBack callback) {
        this.wallet = baiduWallet;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onFail(int resultCode, String resultMsg) {
        if (callback != null) {
            // A failed login becomes pay result -5 with an empty message; the login's own code and
            // message are not passed on.
            callback.onPayResult(-5, "");
        }
    }

    @Override
    public void onSuccess(int userType, String tokenValue) {
        Map userInfo = new HashMap();
        Log.d("BaiduWallet", "loginType=" + userType);
        // userType is stored as a decimal string, so 1 becomes "1".
        userInfo.put("userType", "" + userType);
        userInfo.put("tokenValue", tokenValue);
        if (wallet.baiduPay == null) {
            wallet.baiduPay = BaiduPay.getInstance();
        }
        wallet.baiduPay.doPay(activity, orderInfo, callback, userInfo);
    }
}
