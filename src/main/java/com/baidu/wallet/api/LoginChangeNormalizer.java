/*
 * Bridges the PassUtil login-normalization hook to the host: each call is passed to the listener's
 * onLoginChanaged with the login data, and false is returned whether or not a listener exists.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class LoginChangeNormalizer implements PassUtil.IPassNormalize {
    final BaiduWallet wallet;

    LoginChangeNormalizer(BaiduWallet baiduWallet) {
        this.wallet = baiduWallet;
    }

    @Override
    public boolean onNormalize(Context context, int loginState, Map loginData) {
        LogUtil.d("onNormalize ");

        if (wallet.walletListener != null) {

            wallet.walletListener.onLoginChanaged(context, loginData);
        }

        return false;
    }
}
