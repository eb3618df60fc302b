package com.baidu.android.pay;

/**
 * Result of BaiduWallet.init / BaiduPay.init: 0 when the pay SDK is ready, else the wallet's error
 * code and message.
 */
public interface InitCallBack {
    /**
     * Any statusCode other than 0 is a wallet error code, with desc as its message.
     */
    void onInitResult(int statusCode, String desc);
}
