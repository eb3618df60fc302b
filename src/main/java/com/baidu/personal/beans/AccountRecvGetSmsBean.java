package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.json.JSONObject;

/**
 * Asks the wallet server for an SMS code before money is received into the account.
 */
public class AccountRecvGetSmsBean extends BaseBean {

    /**
     * No request parameters are added beyond BaseBean's, and the reply stays a raw JSONObject for
     * the caller to read.
     */
    public AccountRecvGetSmsBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_GET_SMS;
    }

    @Override
    protected String getCallName() {
        return "accountrecvgetsms";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }
}
