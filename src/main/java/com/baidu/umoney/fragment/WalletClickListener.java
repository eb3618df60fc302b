package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.wallet.api.BaiduWallet;

/**
 * Opens the wallet from the user info page.
 */
final class WalletClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    WalletClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the wallet starts, so it is recorded for every tap.
        StatService.onEvent(fragment.activity, "USER_INFO", "点击我的钱包");
        BaiduWallet.getInstance().startWallet(fragment.activity);
    }
}
