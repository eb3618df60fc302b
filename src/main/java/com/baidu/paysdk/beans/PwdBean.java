package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the cached PwdRequest: checks, sets (or changes, with the current one) or resets (with the
 * SMS code) the pay password. Passwords go encrypted, with the key beside them.
 */
public class PwdBean extends BaseBean {

    public PwdBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_PWD;
    }

    @Override
    protected String getCallName() {
        // The call name follows the cached request's type. With nothing cached it is checkpaypwd.
        PwdRequest request = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
        // Any type other than SET or RESET is sent as a check.
        int requestType = request == null ? PwdRequest.TYPE_CHECK : request.mRequestType;
        if (requestType == PwdRequest.TYPE_SET) {
            return "setpaypwd";
        } else if (requestType == PwdRequest.TYPE_RESET) {
            return "resetpaypwd";
        }
        return "checkpaypwd";
    }

    @Override
    public Class getResponseClass() {
        return JSONObject.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        PwdRequest request = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
        if (request != null) {
            // The encrypted password and the key are always sent as a pair.
            params.add(new BasicNameValuePair("pay_pwd", SafePay.getInstance().encrypt(request.mPayPass)));
            params.add(new BasicNameValuePair("key", SafePay.getInstance().getpw()));
            // old_pwd goes whenever mOldPass is set, whatever the type.
            if (request.mOldPass != null) {
                params.add(new BasicNameValuePair("old_pwd", SafePay.getInstance().encrypt(request.mOldPass)));
            }
            // sms_code goes only for TYPE_RESET.
            if (request.mRequestType == PwdRequest.TYPE_RESET) {
                params.add(new BasicNameValuePair("sms_code", request.mSmsCode));
            }
        }
        return params;
    }
}
