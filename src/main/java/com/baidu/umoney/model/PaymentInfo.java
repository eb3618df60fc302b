/*
 * Copies the payment parameters of the "paymentinfo" object into public strings, keeping a link to
 * the PaymentOrder that read it. PaymentOrder.toParams sends a subset of these fields under its
 * own key names; deviceType and sdk are read here, but toParams sends a fixed "1" in their place.
 */
package com.baidu.umoney.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class PaymentInfo implements Serializable {

    /**
     * Set from the constructor's owner argument; PaymentOrder passes itself while still inside its
     * own constructor.
     */
    final PaymentOrder order;

    public String sign;
    public String signType;
    public String customerId;
    public String serviceName;
    public String orderId;
    public String createDate;
    public String expireDate;
    public String deviceType;
    public String payAmount;
    public String originalAmount;
    public String notifyUrl;
    public String title;
    public String mobile;
    public String desc;
    public String sdk;
    public String tpl;
    public String returnUrl;
    public String failUrl;

    public PaymentInfo(PaymentOrder owner, JSONObject json) {
        order = owner;
        // Fields are read in declaration order; a JSONException from one getter leaves that field
        // and every later one null, for example returnUrl and failUrl if tpl fails.
        try {
            sign = ViewUtils.getStringOrEmpty(json, "sign");
            signType = ViewUtils.getStringOrEmpty(json, "signtype");
            customerId = ViewUtils.getStringOrEmpty(json, "customerid");
            serviceName = ViewUtils.getStringOrEmpty(json, "servicename");
            orderId = ViewUtils.getStringOrEmpty(json, "orderid");
            createDate = ViewUtils.getStringOrEmpty(json, "createdate");
            expireDate = ViewUtils.getStringOrEmpty(json, "expiredate");
            deviceType = ViewUtils.getStringOrEmpty(json, "devicetype");
            payAmount = ViewUtils.getStringOrEmpty(json, "payamount");
            originalAmount = ViewUtils.getStringOrEmpty(json, "originalamount");
            notifyUrl = ViewUtils.getStringOrEmpty(json, "notifyurl");
            title = ViewUtils.getStringOrEmpty(json, "title");
            mobile = ViewUtils.getStringOrEmpty(json, "mobile");
            desc = ViewUtils.getStringOrEmpty(json, "desc");
            sdk = ViewUtils.getStringOrEmpty(json, "sdk");
            tpl = ViewUtils.getStringOrEmpty(json, "tpl");
            returnUrl = ViewUtils.getStringOrEmpty(json, "returnurl");
            failUrl = ViewUtils.getStringOrEmpty(json, "failurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
