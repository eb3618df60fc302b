package com.baidu.wallet;

import android.content.Context;

import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.wallet.api.BaiduWallet.IHasBalanceCallback;

/**
 * Feature entry used by BaiduWallet. Each call hands on to the WalletNavigator method that does
 * the work.
 */
public final class WalletCore {

    /**
     * Created on first use. getInstance is synchronized, so every thread gets the same object.
     */
    private static WalletCore instance;

    private WalletCore() {
    }

    public static synchronized WalletCore getInstance() {
        if (instance == null) {
            instance = new WalletCore();
        }
        return instance;
    }

    public void startWallet(Context context) {
        WalletNavigator.getInstance().openWalletHome(context);
    }

    public void accessCoupon(Context context, String params) {
        WalletNavigator.getInstance().openQuanManager(context, params);
    }

    public void accessService(Context context, long serviceId, String orderNo) {
        WalletNavigator.getInstance().openFunctionByCode(context, serviceId, orderNo);
    }

    public void openMyBankInfo(Context context) {
        WalletNavigator.getInstance().openPersonalBankInfo(context);
    }

    public void openSecurityCenter(Context context) {
        WalletNavigator.getInstance().openSecurityCenter(context);
    }

    public void openTransRecords(Context context) {
        WalletNavigator.getInstance().openTransRecords(context);
    }

    public void startBankDetection(Context context) {
        WalletNavigator.getInstance().openBankDetection(context);
    }

    public void openPhoneCharge(Context context) {
        WalletNavigator.getInstance().openFastPay(context);
    }

    public void openScanCode(Context context) {
        WalletNavigator.getInstance().openScanCode(context);
    }

    public void openSuperTransfer(Context context) {
        WalletNavigator.getInstance().openTransferHome(context);
    }

    /**
     * The amount comes later through the listener, from WalletNavigator's queryUserInfo.
     */
    public void getBindCardAmount(Context context, UserInfoQueryListener listener) {
        WalletNavigator.getInstance().queryUserInfo(context, listener);
    }

    /**
     * Goes to fetchUserInfo, a different call from the queryUserInfo behind getBindCardAmount.
     */
    public void getWaitingRecvCount(Context context, UserInfoQueryListener listener) {
        WalletNavigator.getInstance().fetchUserInfo(context, listener);
    }

    /**
     * The answer comes through the callback, not as a return value.
     */
    public void hasNewBalance(Context context, IHasBalanceCallback callback) {
        WalletNavigator.getInstance().queryBalanceInfo(context, callback);
    }
}
