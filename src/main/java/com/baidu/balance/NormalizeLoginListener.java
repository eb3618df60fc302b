package com.baidu.balance;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.core.utils.PassUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The host login a balance page asked for when it had no session: the outcome goes through the
 * page's normalize callback, which loads the page on a session and closes it without one.
 */
class NormalizeLoginListener implements ILoginBackListener {

    final Context context;
    final PassUtil.PassNormalize normalize;

    NormalizeLoginListener(Context context, PassUtil.PassNormalize normalize) {
        this.context = context;
        this.normalize = normalize;
    }

    @Override
    public void onSuccess(int loginType, String bdussOrToken) {
        Map loginData = new HashMap();
        loginData.put(PassUtil.KEY_BDUSS, bdussOrToken);
        loginData.put(PassUtil.KEY_LOGIN_TYPE, String.valueOf(loginType));
        normalize.onNormalize(context, loginType, loginData);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        normalize.onNormalize(context, errCode, null);
    }

}
