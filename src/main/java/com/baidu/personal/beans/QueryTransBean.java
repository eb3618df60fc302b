package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.json.JSONObject;

/**
 * Asks the wallet server for the account's transfers.
 */
public class QueryTransBean extends BaseBean {

    public QueryTransBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_QUERY_TRANS;
    }

    @Override
    protected String getCallName() {
        return "querytrans";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }
}
