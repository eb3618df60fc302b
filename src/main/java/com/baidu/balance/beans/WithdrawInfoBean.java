package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.WithdrawInfoResponse;
import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks what a withdrawal to one card allows and when it arrives.
 */
public class WithdrawInfoBean extends BaseBean {
    /**
     * Null until setCardNo; sent without it, card_no goes with a null value.
     */
    private String cardNo;

    public WithdrawInfoBean(Context context) {
        super(context);
    }

    /**
     * Must be set before the request is built, since generateRequestParam reads it.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public int getBeanId() {
        return BalanceBeanFactory.BEAN_ID_WITHDRAW_INFO;
    }

    @Override
    protected String getCallName() {
        return "withdrawinfo";
    }

    @Override
    public Class getResponseClass() {
        return WithdrawInfoResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("card_no", cardNo));
        return params;
    }
}
