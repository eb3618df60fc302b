package com.baidu.balance;

import com.baidu.paysdk.api.BaiduPay.IBindCardCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * 绑卡回调
 */
class BindCardCallback implements IBindCardCallback {

    final WalletBalanceActivity activity;
    
    BindCardCallback(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    /**
     * After a successful bind, a toast confirms it and the balance is loaded again.
     */
    @Override
    public void onChangeSucceed() {
        GlobalUtils.toast(activity.mAct,
                ResUtils.getString(activity.mAct, "wallet_base_bind_success"));
        activity.loadBalance();
    }

    /**
     * A failed bind leaves the screen unchanged and shows no message.
     */
    @Override
    public void onChangeFailed(String resultCode) {
        
    }

}
