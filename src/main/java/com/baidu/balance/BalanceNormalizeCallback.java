package com.baidu.balance;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

/**
 * 余额normalize回调
 */
class BalanceNormalizeCallback extends PassUtil.PassNormalize {
    
    final WalletBalanceActivity activity;
    
    BalanceNormalizeCallback(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the balance when the base normalize returns true, otherwise closes the activity. The
     * result is always false.
     */
    @Override
    public boolean onNormalize(Context context, int requestCode, Map loginData) {
        if (super.onNormalize(context, requestCode, loginData)) {
            activity.loadBalance();
        } else {
            activity.finish();
        }
        return false;
    }
}
