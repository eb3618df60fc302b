/*
 * Finishes checkTransRecords after the host completes a login by repeating its logged-in branch,
 * using the context and password choice captured when the request was made.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.paysdk.PrivacyProtectionCheck;
import com.baidu.wallet.WalletCore;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class TransRecordLoginCallback implements ILoginBackListener {
    final boolean checkPasswrod;
    final BaiduWallet wallet;
    final Context context;

    TransRecordLoginCallback(BaiduWallet baiduWallet, Context context, boolean checkPassword) {
        wallet = baiduWallet;
        this.context = context;
        checkPasswrod = checkPassword;
    }

    @Override
    public void onFail(int resultCode, String resultMsg) {
        // A failed login only shows a toast, and no records screen opens.
        GlobalUtils.toast(context, ResUtils.getString(context, "wallet_base_login_fail"));
    }

    @Override
    public void onSuccess(int userType, String tokenValue) {

        if (wallet.walletCore == null) {
            wallet.walletCore = WalletCore.getInstance();
        }
        // Syncs again so AccountManager holds the token from the login that just finished before
        // any screen opens.
        wallet.syncLoginState(context);
        BeanConstants.mHasHomePage = false;
        if (checkPasswrod) {
            BeanConstants.mTransRecordChcek = true;
            PrivacyProtectionCheck.getInstance().checkPwdActivity(context, BaiduWallet.SERVICE_ID_RECORD);
        } else {
            BeanConstants.mTransRecordChcek = false;
            wallet.walletCore.openTransRecords(context);
        }
    }
}
