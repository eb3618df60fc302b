package com.baidu.fastpay.controller;

import com.baidu.android.pay.PayCallBack;
import com.baidu.fastpay.datamodel.ChargeOrderResponse;

/**
 * Hands the cashier's result on a charge order to the page.
 */
class ChargePayListener implements PayCallBack {
    final ChargeOrderResponse order;
    final ChargeController.ChargeListener listener;

    ChargePayListener(ChargeOrderResponse order, ChargeController.ChargeListener listener) {
        this.order = order;
        this.listener = listener;
    }

    @Override
    public void onPayResult(int stateCode, String payDesc) {
        // Always reported as REQUEST_CHARGE, with the cashier's state code as arg1, as
        // ChargeListener describes.
        this.listener.onPayResult(ChargeController.REQUEST_CHARGE, stateCode, new ChargeController.Result(this.order, payDesc));
    }
}
