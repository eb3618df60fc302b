package com.baidu.paysdk.ui;

import com.baidu.paysdk.api.BaiduPay.IBindCardCallback;

class PwdPayBindCardListener implements IBindCardCallback {

    final PwdPayActivity activity;

    PwdPayBindCardListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    /**
     * The account is read again and the card just bound becomes the payment.
     */
    @Override
    public void onChangeSucceed() {
        // Set before loadOrderInfo so that showOrderInfo picks the last card, the one just bound.
        activity.selectLastCard = true;
        activity.loadOrderInfo();
    }

    /**
     * The payment chosen before stays.
     */
    @Override
    public void onChangeFailed(String resultCode) {
    }
}
