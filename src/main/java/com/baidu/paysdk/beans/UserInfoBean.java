package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.core.beans.BaseBean;

/**
 * Asks the wallet server for the session user's account: balance, bound cards, whether a pay
 * password is set.
 */
public class UserInfoBean extends BaseBean {

    public UserInfoBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_USER_INFO;
    }

    @Override
    protected String getCallName() {
        return "userinfo";
    }

    @Override
    public Class getResponseClass() {
        // Same reply type as the cashier's order info. init caches this reply in PayDataCache for
        // the pay pages.
        return DirectPayContentResponse.class;
    }
}
