package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the cached PayRequest's signed order to the wallet server, which checks the signature and
 * answers with the order, the user and the account to pay from.
 */
public class OrderInfoBean extends BaseBean {

    public OrderInfoBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_ORDER_INFO;
    }

    @Override
    protected String getCallName() {
        return "orderinfo";
    }

    @Override
    public Class getResponseClass() {
        return DirectPayContentResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        // With no order cached, the list stays empty.
        PayRequest request = (PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request");
        if (request != null) {
            // mParams is a LinkedHashMap, so the fields go in the order they were signed.
            for (Map.Entry<String, String> e : request.mParams.entrySet()) {
                params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
        }
        return params;
    }
}
