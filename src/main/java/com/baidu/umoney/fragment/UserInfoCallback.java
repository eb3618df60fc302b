/*
 * Receives the result of a user-info request made for MenuFragment through the SAPI shell callback
 * type. A reply with a non-empty portrait stores that portrait as the session token and then asks
 * the fragment to load the avatar, in that order. onBdussInvalid shows a fixed short toast, and
 * onSystemError appends the error code to a fixed toast message. Network failure and finish do
 * nothing.
 */
package com.baidu.umoney.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.umoney.UserSession;

final class UserInfoCallback extends GetUserInfoCallBack {
    final MenuFragment fragment;

    UserInfoCallback(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onBdussInvalid()
    {
        Toast.makeText(fragment.activity, "\u7528\u6237\u767b\u5f55\u72b6\u6001\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onNetworkFailed()
    {
    }

    @Override
    public final void onSuccess(SapiResponse response)
    {
        GetUserInfoResponse userInfoResponse = (GetUserInfoResponse)response;
        // A null reply or an empty portrait leaves the token and the avatar as they were.
        if(userInfoResponse != null && !TextUtils.isEmpty(userInfoResponse.portrait))
        {
            UserSession.getInstance().setToken(userInfoResponse.portrait);
            fragment.loadAvatar();
        }
    }

    @Override
    public final void onSystemError(int errorCode)
    {
        Toast.makeText(fragment.activity, (new StringBuilder()).append("\u83b7\u53d6\u7528\u6237\u5934\u50cf\u5931\u8d25\uff1a").append(errorCode).toString(), Toast.LENGTH_SHORT).show();
    }
}
