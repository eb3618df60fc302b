/*
 * Login callback used when the Quan manager web page is opened without a login. Success stores the
 * returned credential with AccountManager and then starts the web view with the params captured at
 * construction. Failure only shows the login-failure toast.
 */
package com.baidu.wallet;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class QuanManagerLoginListener implements ILoginBackListener {
    final Context context;
    /**
     * Extra query string that the navigator appends after "&" to the page URL when it is
     * non-empty.
     */
    final String params;
    final WalletNavigator navigator;

    QuanManagerLoginListener(WalletNavigator navigator, Context context, String params) {
        this.navigator = navigator;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onFail(int reason, String result) {
        GlobalUtils.toast(this.context, ResUtils.getString(this.context, "wallet_base_login_fail"));
    }

    @Override
    public void onSuccess(int cashdeskReturnType, String result) {
        AccountManager.getInstance(this.context).saveBdussOrToken(cashdeskReturnType, result);
        this.navigator.startQuanManagerWebView(this.context, this.params);
    }
}
