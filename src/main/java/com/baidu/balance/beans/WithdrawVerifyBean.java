package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.balance.datamodel.WithdrawRequest;
import com.baidu.balance.datamodel.WithdrawResponse;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdraws the cached WithdrawRequest's amount to its card, authorized by the pay password of the
 * cached PwdRequest, sent encrypted. A wrong password fails with 100015.
 */
public class WithdrawVerifyBean extends BaseBean {

    public WithdrawVerifyBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return BalanceBeanFactory.BEAN_ID_WITHDRAW_VERIFY;
    }

    @Override
    protected String getCallName() {
        return "withdraw";
    }

    @Override
    public Class getResponseClass() {
        return WithdrawResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        BeanRequestCache cache = BeanRequestCache.getInstance();
        // This key matches WithdrawRequest.getRequestId(). With no cached request, amount, card
        // and name are left out rather than sent empty.
        WithdrawRequest request = (WithdrawRequest) cache.getBeanRequestFromCache("request_id_withdraw");
        if (request != null) {
            params.add(new BasicNameValuePair("amount", request.mAmount));
            // Relies on the cached request having a card, which checkRequestValidity requires.
            params.add(new BasicNameValuePair("card_no", request.mSelectedCard.account_no));
            params.add(new BasicNameValuePair("true_name", request.mTrueName));
        }
        PwdRequest pwd = (PwdRequest) cache.getBeanRequestFromCache("key_pwd_request");
        // The password and its key go together or not at all; with no cached password neither is
        // sent.
        if (pwd != null && pwd.mPayPass != null) {
            params.add(new BasicNameValuePair("pay_pwd", SafePay.getInstance().encrypt(pwd.mPayPass)));
            // Sent next to pay_pwd; both come from the same SafePay instance.
            params.add(new BasicNameValuePair("key", SafePay.getInstance().getpw()));
        }
        return params;
    }
}
