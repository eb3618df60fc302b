/*
 * Password callback held by UnbindConfirmListener. A successful check passes the token to that
 * listener's fragment through unbindCard. A failure is ignored.
 */
package com.baidu.personal.ui;

import com.baidu.wallet.base.controllers.PasswordController;

class PasswordSucceedListener implements PasswordController.IPwdListener {
    final UnbindConfirmListener owner;

    PasswordSucceedListener(UnbindConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int errorType, String msg) {
    }

    @Override
    public void onSucceed(String token) {
        owner.fragment.unbindCard(token);
    }
}
