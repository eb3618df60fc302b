package com.baidu.umoney;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.umoney.util.ApiUrls;
import com.baidu.wallet.api.BaiduWallet;

/**
 * The app's start: applies the server the Developers page saved as BASE_URL and hosts the wallet.
 */
public class UmoneyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("BASE_URL", null);
        if (!TextUtils.isEmpty(baseUrl)) {
            ApiUrls.setBaseUrl(baseUrl);
        }
        BaiduWallet.getInstance().initWallet(new UmoneyWalletListener(this));
    }
}
