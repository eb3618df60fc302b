package com.baidu.fastpay.controller;

import com.baidu.wallet.core.beans.IBeanResponseCallback;

/**
 * Hands a charge bean's result to the page as a message of its request type.
 */
class ChargeRequestListener implements IBeanResponseCallback {
    final int type;
    final ChargeController.ChargeListener listener;

    ChargeRequestListener(int type, ChargeController.ChargeListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String msg) {
        // arg1 0 marks success; obj is the response object.
        this.listener.onChargeMessage(this.type, 0, response);
    }

    @Override
    public void onBeanExecFailure(int beanId, int errCode, String msg) {
        // On failure obj is the message string, not a response; check arg1 before casting.
        this.listener.onChargeMessage(this.type, errCode, msg);
    }
}
