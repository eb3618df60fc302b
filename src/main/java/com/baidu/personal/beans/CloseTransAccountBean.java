package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.json.JSONObject;

/**
 * Closes the account's transfer account.
 */
public class CloseTransAccountBean extends BaseBean {

    /**
     * No parameters are added beyond BaseBean's, and the reply is left as a raw JSONObject.
     */
    public CloseTransAccountBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_CLOSE_TRANS_ACCOUNT;
    }

    @Override
    protected String getCallName() {
        return "closetransaccount";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }
}
