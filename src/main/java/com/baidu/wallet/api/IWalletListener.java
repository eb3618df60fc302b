package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

/**
 * 宿主实现的钱包接入接口，由{@link BaiduWallet#initWallet(IWalletListener)}传入。The host may also
 * declare a public {@code Map getLoginData()} of its own; BaiduWallet finds it by reflection.
 */
public interface IWalletListener {
    /**
     * The wallet asks this before using getLoginToken and getLoginType.
     */
    boolean isLogin();

    /**
     * Starts the host login; the result goes to the listener.
     */
    void login(ILoginBackListener listener);

    String getLoginToken();

    int getLoginType();

    /**
     * Opens a page (an address) in the host.
     */
    void startPage(String page);

    /**
     * Wallet error codes come here for the host to handle.
     */
    void handlerWalletError(int errCode);

    /**
     * The wallet's login state changed; loginData holds the new login data.
     */
    void onLoginChanaged(Context context, Map loginData);
}
