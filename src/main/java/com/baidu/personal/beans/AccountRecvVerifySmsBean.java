package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.json.JSONObject;

/**
 * Checks the SMS code sent for receiving money into the account.
 */
public class AccountRecvVerifySmsBean extends BaseBean {

    public AccountRecvVerifySmsBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_VERIFY_SMS;
    }

    @Override
    protected String getCallName() {
        return "accountrecvverifysms";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }
}
