/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): the answer to SapiAccountService.getUserInfo.
 */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

public abstract class GetUserInfoCallBack {

    /** The bduss asked about is not the open session's. */
    public abstract void onBdussInvalid();

    /** Called last, after any of the others. */
    public abstract void onFinish();

    public abstract void onNetworkFailed();

    /** response is a GetUserInfoResponse. */
    public abstract void onSuccess(SapiResponse response);

    public abstract void onSystemError(int errorCode);
}
