package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the SMS code sent for receiving money into the account and, when right, receives the
 * transfer into the balance.
 */
public class AccountRecvVerifySmsBean extends BaseBean {
    private String transNo;
    private String smsCode;

    public AccountRecvVerifySmsBean(Context context) {
        super(context);
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_ACCOUNT_RECV_VERIFY_SMS;
    }

    @Override
    protected String getCallName() {
        // The call name is the receive itself, so checking the code and crediting the balance
        // happen in one request.
        return "accountrecv";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }

    /**
     * Both values go out exactly as set, null included, so setTransNo and setSmsCode must be
     * called before execBean.
     */
    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("trans_no", transNo));
        params.add(new BasicNameValuePair("sms_code", smsCode));
        return params;
    }
}
