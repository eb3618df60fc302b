package com.baidu.paysdk;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * The host login asked for by the privacy check: on success the session is saved and the check runs
 * again; on failure a toast says so.
 */
class PrivacyLoginListener implements ILoginBackListener {
    final PrivacyProtectionCheck check;
    final Context context;
    final long serviceId;

    PrivacyLoginListener(PrivacyProtectionCheck check, Context context, long serviceId) {
        this.check = check;
        this.context = context;
        this.serviceId = serviceId;
    }

    @Override
    public void onSuccess(int loginType, String bdussOrToken) {
        // The session is saved before the check reruns, which starts again from its login test.
        AccountManager.getInstance(context).saveBdussOrToken(loginType, bdussOrToken);
        check.checkPwdActivity(context, serviceId);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // After a failed login the check is not rerun, so nothing opens.
        GlobalUtils.toast(context, ResUtils.getString(context, "wallet_base_login_fail"));
    }
}
