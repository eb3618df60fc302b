/*
 * Receives the outcome of a bind-card flow started from MyBankCardFragment. A failure is ignored
 * and shows no message. On success it toasts the bind-success string and then reloads the
 * fragment's card list.
 */
package com.baidu.personal.ui;

import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class MyBankCardBindCardCallback implements BaiduPay.IBindCardCallback {
    final MyBankCardFragment fragment;

    MyBankCardBindCardCallback(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangeFailed(String desc) {
    }

    @Override
    public void onChangeSucceed() {
        GlobalUtils.toast(fragment.mAct, ResUtils.getString(fragment.mAct, "wallet_base_bind_success"));
        fragment.refreshCardList();
    }
}
