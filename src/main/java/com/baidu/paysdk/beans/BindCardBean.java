package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a debit card to the wallet account: the card number and the mobile the bank holds for it.
 * The reply names the new card (card_id, card_no masked) and how many are bound.
 */
public class BindCardBean extends BaseBean {
    private String cardNo;
    private String phoneNo;

    public BindCardBean(Context context) {
        super(context);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_BIND_CARD;
    }

    @Override
    protected String getCallName() {
        return "bindcard";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        // Spaces are stripped because the page groups digits with them. A null field is sent as an
        // empty string, not left out.
        params.add(new BasicNameValuePair("card_no", cardNo == null ? "" : cardNo.replace(" ", "")));
        params.add(new BasicNameValuePair("mobile", phoneNo == null ? "" : phoneNo.replace(" ", "")));
        return params;
    }
}
