package com.baidu.balance;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

class LoginBackListener implements ILoginBackListener {

    final BalanceTransActivity activity;
    
    LoginBackListener(BalanceTransActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The toast is skipped when no host Activity is attached.
     */
    @Override
    public void onFail(int errCode, String errMsg) {
        LogUtil.d("onFail. 交易记录。 登陆失败了。。。");
        if (activity.getActivity() != null) {
            GlobalUtils.toast(activity.getActivity(), 
                    ResUtils.getString(activity.getActivity(), "wallet_base_login_fail"));
        }
    }

    /**
     * Saves the credential for this login type first, then reloads the transaction list with
     * true. getActivity() is not null-checked here, unlike in onFail.
     */
    @Override
    public void onSuccess(int loginType, String orgBdussOrToken) {

       AccountManager.getInstance(activity.getActivity())
            .saveBdussOrToken(loginType, orgBdussOrToken);
       activity.loadTransList(true);
        
    }

}
