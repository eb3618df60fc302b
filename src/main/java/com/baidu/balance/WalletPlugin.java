package com.baidu.balance;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;

/**
 * Entry page of the balance module when it is loaded as a plugin: it opens the balance and steps
 * aside. The other pages are opened by their own names.
 */
public final class WalletPlugin extends Plugin {

    public WalletPlugin() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the balance, then finishes without animation so this entry page does not stay
        // behind it.
        startActivity(new Intent(getActivity(), WalletBalanceActivity.class));
        finishWithoutAnim();
    }
}
