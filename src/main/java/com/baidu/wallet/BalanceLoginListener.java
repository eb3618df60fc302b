/*
 * Login callback used when the Baizhuanfen page is opened without a login. On success it saves the
 * returned credential through AccountManager and then asks the navigator to open the page. On
 * failure it only shows the login-failure toast and opens nothing.
 */
package com.baidu.wallet;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class BalanceLoginListener implements ILoginBackListener {
    final WalletNavigator navigator;
    final Context context;

    BalanceLoginListener(WalletNavigator navigator, Context context) {
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void onFail(int reason, String result) {
        GlobalUtils.toast(this.context, ResUtils.getString(this.context, "wallet_base_login_fail"));
    }

    @Override
    public void onSuccess(int cashdeskReturnType, String result) {
        AccountManager.getInstance(this.context).saveBdussOrToken(cashdeskReturnType, result);
        this.navigator.openBaizhuanfenPage(this.context);
    }
}
