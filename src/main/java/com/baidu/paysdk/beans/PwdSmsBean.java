package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.json.JSONObject;

/**
 * Asks the wallet server to send the code for resetting a forgotten pay password to the mobile of
 * the account's bank card; the reply names that mobile, masked.
 */
public class PwdSmsBean extends BaseBean {

    public PwdSmsBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_PWD_SMS;
    }

    @Override
    protected String getCallName() {
        // generateRequestParam is not overridden here, so the call name alone selects the service.
        return "sendpwdsms";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }
}
