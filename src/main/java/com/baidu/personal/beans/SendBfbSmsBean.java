package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.personal.datamodel.UnBindSmSResponse;
import com.baidu.personal.datamodel.UnbindSmsRequest;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the wallet server to send an SMS code to the mobile bound to the card of the cached
 * UnbindSmsRequest.
 */
public class SendBfbSmsBean extends BaseBean {

    public SendBfbSmsBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_SEND_BFB_SMS;
    }

    @Override
    protected String getCallName() {
        return "sendbfbsms";
    }

    @Override
    public Class getResponseClass() {
        // The reply tells how the code is typed and how long it is, for the input that follows.
        return UnBindSmSResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        UnbindSmsRequest request = (UnbindSmsRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache(UnbindSmsRequest.REQUEST_ID);
        // Without a cached UnbindSmsRequest the list goes out empty. The request must be put in
        // BeanRequestCache under REQUEST_ID before execBean.
        if (request != null) {
            params.add(new BasicNameValuePair("card_no", request.cardNo));
            params.add(new BasicNameValuePair("mobile", request.phoneNo));
        }
        return params;
    }
}
