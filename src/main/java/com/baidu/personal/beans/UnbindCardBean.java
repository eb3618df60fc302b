package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unbinds a card from the wallet account, authorized by the pay password (usePass) or by the SMS
 * code sent to the card's mobile.
 */
public class UnbindCardBean extends BaseBean {
    private String cardNo;
    private String phoneNo;
    /**
     * This is false by default, so unless it is set the value is sent as sms_code.
     */
    private boolean usePass;
    private String value;

    public UnbindCardBean(Context context) {
        super(context);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setUsePass(boolean usePass) {
        this.usePass = usePass;
    }

    /** The pay password when usePass, else the SMS code. */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_UNBIND_CARD;
    }

    @Override
    protected String getCallName() {
        return "unbindcard";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("card_no", cardNo));
        params.add(new BasicNameValuePair("mobile", phoneNo));
        // The key follows usePass: pay_pwd for the password, sms_code for the SMS code. The one
        // value field holds either, so usePass must match what was put in it.
        params.add(new BasicNameValuePair(usePass ? "pay_pwd" : "sms_code", value));
        return params;
    }
}
