package com.baidu.android.pay;

/**
 * The host's payment callback, given to BaiduWallet.doPay / BaiduPay.doPay. stateCode is one of the
 * BaiduPay.PAY_* values (or -5 when the login before paying failed); on success payDesc holds the
 * wallet's pay record as JSON.
 */
public interface PayCallBack {
    /**
     * Parse payDesc as JSON only when stateCode reports success.
     */
    void onPayResult(int stateCode, String payDesc);
}
