/*
 * Login callback for the transaction records screen. On failure it logs the error and toasts the
 * login-failed string; the toast is skipped when the fragment has no activity. On success it saves
 * the returned type and message through the AccountManager singleton, then reloads the records.
 * The save always runs before the reload.
 */
package com.baidu.personal.ui;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

class MyTransRecordsLoginListener implements ILoginBackListener {
    final MyTransRecordsFragment fragment;

    MyTransRecordsLoginListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        LogUtil.d("onFail. 交易记录。 登陆失败了。。。");
        if (fragment.getActivity() != null) {
            GlobalUtils.toast(fragment.getActivity(), ResUtils.getString(fragment.getActivity(), "wallet_base_login_fail"));
        }
    }

    @Override
    public void onSuccess(int type, String msg) {
        AccountManager.getInstance(fragment.getActivity()).saveBdussOrToken(type, msg);
        fragment.loadRecords(true);
    }
}
