/*
 * Password callback for the card list. A successful check calls onPasswordVerified and leaves the
 * token unused. A failure is ignored silently.
 */
package com.baidu.personal.ui;

import com.baidu.wallet.base.controllers.PasswordController;

class MyBankCardPasswordListener implements PasswordController.IPwdListener {
    final MyBankCardFragment fragment;

    MyBankCardPasswordListener(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(int errorType, String desc) {
    }

    @Override
    public void onSucceed(String token) {
        fragment.onPasswordVerified();
    }
}
