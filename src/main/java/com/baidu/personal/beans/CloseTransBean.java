package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.json.JSONObject;

/**
 * Closes the account's transfers.
 */
public class CloseTransBean extends BaseBean {

    public CloseTransBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_CLOSE_TRANS;
    }

    @Override
    protected String getCallName() {
        return "closetrans";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }
}
