package com.baidu.wallet.api;

/**
 * Result of a host login started through {@link BaiduWallet#login(ILoginBackListener)}.
 */
public interface ILoginBackListener {
    /**
     * @param loginType 登录类型
     * @param bdussOrToken 登录凭证
     */
    void onSuccess(int loginType, String bdussOrToken);

    /**
     * Called instead of onSuccess when the host login does not succeed.
     */
    void onFail(int errCode, String errMsg);
}
