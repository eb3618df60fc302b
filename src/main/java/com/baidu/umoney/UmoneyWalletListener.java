package com.baidu.umoney;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.umoney.passport.LoginActivity;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;

import java.util.Map;

/**
 * The loan app as the wallet's host: the wallet signs in with the loan app's session and opens
 * its pages in the loan app's web page.
 */
public final class UmoneyWalletListener implements IWalletListener {

    private static final String TAG = UmoneyWalletListener.class.getSimpleName();

    private final Context context;

    public UmoneyWalletListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    /**
     * A signed-in user hands the wallet the session at once; otherwise the sign-in page opens and
     * the wallet is told to ask again.
     */
    @Override
    public void login(ILoginBackListener listener) {
        if (UserSession.isLoggedIn()) {
            listener.onSuccess(getLoginType(), getLoginToken());
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            listener.onFail(-1, context.getString(R.string.wallet_login_first));
        }
    }

    @Override
    public String getLoginToken() {
        return UserSession.getInstance().getBduss();
    }

    /**
     * 0: the token is a bduss.
     */
    @Override
    public int getLoginType() {
        return 0;
    }

    @Override
    public void startPage(String page) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", page);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handlerWalletError(int errCode) {
        Log.w(TAG, "wallet error " + errCode);
    }

    /**
     * The loan app keeps its own session, so a change on the wallet's side is only logged.
     */
    @Override
    public void onLoginChanaged(Context context, Map loginData) {
        Log.d(TAG, "wallet login changed: " + loginData);
    }
}
