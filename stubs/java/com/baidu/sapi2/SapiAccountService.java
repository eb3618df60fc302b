/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): answers questions about the open session,
 * on the main thread after the caller returns, as the network service would.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;

public final class SapiAccountService {

    public void getUserInfo(final GetUserInfoCallBack callback, final String bduss) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SapiAccount session = SapiAccountManager.getInstance().getSession();
                if (session == null || bduss == null || !bduss.equals(session.bduss)) {
                    callback.onBdussInvalid();
                } else {
                    GetUserInfoResponse response = new GetUserInfoResponse();
                    response.uid = session.uid;
                    response.displayname = session.displayname;
                    callback.onSuccess(response);
                }
                callback.onFinish();
            }
        });
    }
}
