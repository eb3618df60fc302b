package com.baidu.balance;

import com.baidu.wallet.base.controllers.PasswordController.IPwdListener;

class WalletPwdListener implements IPwdListener {
    final WalletBalanceActivity activity;
    
    WalletPwdListener(WalletBalanceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(int errorCode, String errorMsg) {
        
    }

    /**
     * The token is unused; only a successful setup calls afterPwdSet. Failures are ignored.
     */
    @Override
    public void onSucceed(String token) {
        activity.afterPwdSet();
    }
    
}
