package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes a transaction of the account that is still waiting to be paid.
 */
public class CloseTransBean extends BaseBean {
    private String transNo;

    public CloseTransBean(Context context) {
        super(context);
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_CLOSE_TRANS;
    }

    @Override
    protected String getCallName() {
        return "transclose";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("trans_no", transNo));
        // trans_no is always sent, null if setTransNo was not called. Only a record in
        // STATUS_WAITING can still be closed.
        return params;
    }
}
