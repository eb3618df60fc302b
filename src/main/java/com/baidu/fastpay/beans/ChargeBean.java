package com.baidu.fastpay.beans;

import android.content.Context;

import com.baidu.fastpay.controller.ChargeController;
import com.baidu.fastpay.datamodel.ChargeOrderResponse;
import com.baidu.fastpay.datamodel.QueryLocationResponse;
import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone charge's call to the wallet server, by request type: the carrier, region and prices of
 * a number (ChargeController.REQUEST_QUERY_LOCATION), or a charge order for a number and face value
 * (ChargeController.REQUEST_CHARGE).
 */
public class ChargeBean extends BaseBean {
    /**
     * Defaults to a location query, so a bean sent before setRequest calls querylocation.
     */
    private int type = ChargeController.REQUEST_QUERY_LOCATION;
    private String mobile;
    private String face;

    public ChargeBean(Context context) {
        super(context);
    }

    /** The face value (yuan) is sent only with a charge order. */
    public void setRequest(int type, String mobile, String face) {
        this.type = type;
        this.mobile = mobile;
        this.face = face;
    }

    @Override
    public int getBeanId() {
        return FastPayBeanFactory.BEAN_ID_CHARGE;
    }

    @Override
    protected String getCallName() {
        // Call name and response class both follow type; any type other than REQUEST_CHARGE counts
        // as a location query.
        return type == ChargeController.REQUEST_CHARGE ? "chargeorder" : "querylocation";
    }

    @Override
    public Class getResponseClass() {
        return type == ChargeController.REQUEST_CHARGE ? ChargeOrderResponse.class : QueryLocationResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("mobile", mobile));
        if (type == ChargeController.REQUEST_CHARGE) {
            // Only a charge order carries face; a null face there goes out with a null value.
            params.add(new BasicNameValuePair("face", face));
        }
        return params;
    }
}
