package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pays the cached PayRequest's order from its channel (the balance or the card by id), with the pay
 * password of the cached PwdRequest, encrypted, when there is one. The reply is the pay record.
 */
public class PayBean extends BaseBean {

    public PayBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_PAY;
    }

    @Override
    protected String getCallName() {
        return "pay";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        BeanRequestCache cache = BeanRequestCache.getInstance();
        PayRequest request = (PayRequest) cache.getBeanRequestFromCache("key_pay_request");
        if (request != null) {
            // The signed fields go first, as received; the channel fields are added after them.
            for (Map.Entry<String, String> e : request.mParams.entrySet()) {
                params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            params.add(new BasicNameValuePair("pay_type", request.mPayType));
            // card_id is sent only when a card was chosen; for the balance it is left out.
            if (request.mCardId != null) {
                params.add(new BasicNameValuePair("card_id", request.mCardId));
            }
        }
        PwdRequest pwd = (PwdRequest) cache.getBeanRequestFromCache("key_pwd_request");
        // Without a cached password, the payment goes with neither pay_pwd nor key.
        if (pwd != null && pwd.mPayPass != null) {
            // pay_pwd and key always go together: the encrypted password and SafePay.getpw()
            // beside it.
            params.add(new BasicNameValuePair("pay_pwd", SafePay.getInstance().encrypt(pwd.mPayPass)));
            params.add(new BasicNameValuePair("key", SafePay.getInstance().getpw()));
        }
        return params;
    }
}
