/*
 * Parses a payment order JSON object into status and id strings plus a nested PaymentInfo, and
 * turns that PaymentInfo into a HashMap of request parameters. toParams depends on the constructor
 * having reached the "paymentinfo" object; without it there is nothing to send and the method
 * returns null.
 */
package com.baidu.umoney.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.ViewUtils;

public final class PaymentOrder implements Serializable {

    public String userStatus;
    public String pid;
    public String payStatus;
    public String tid;
    public String tradeStatus;
    public String tradeName;
    public String orderNo;
    public String money;
    public String newTid;
    public PaymentInfo paymentInfo;

    public PaymentOrder(JSONObject json) {
        try {
            userStatus = ViewUtils.getStringOrEmpty(json, "ustatus");
            pid = ViewUtils.getStringOrEmpty(json, "pid");
            payStatus = ViewUtils.getStringOrEmpty(json, "pstatus");
            tid = ViewUtils.getStringOrEmpty(json, "tid");
            tradeStatus = ViewUtils.getStringOrEmpty(json, "tstatus");
            tradeName = ViewUtils.getStringOrEmpty(json, "tn");
            orderNo = ViewUtils.getStringOrEmpty(json, "orderno");
            money = ViewUtils.getStringOrEmpty(json, "money");
            newTid = ViewUtils.getStringOrEmpty(json, "newtid");
            // getJSONObject throws JSONException when paymentinfo is missing or not an object, so
            // paymentInfo stays null while the fields above keep their values.
            paymentInfo = new PaymentInfo(this, json.getJSONObject("paymentinfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final HashMap toParams() {
        if (paymentInfo == null) {
            return null;
        } else {
            HashMap h = new HashMap();
            h.put("customerId", paymentInfo.customerId);
            h.put("service", paymentInfo.serviceName);
            h.put("orderId", paymentInfo.orderId);
            h.put("orderCreateTime", paymentInfo.createDate);
            // deviceType and sdk are sent as fixed "1" values, not the ones PaymentInfo parsed.
            h.put("deviceType", "1");
            h.put("payAmount", paymentInfo.payAmount);
            h.put("originalAmount", paymentInfo.originalAmount);
            h.put("notifyUrl", paymentInfo.notifyUrl);
            // The getInstance result is discarded; passuid comes from the static getUid, not from
            // the order JSON.
            UserSession.getInstance();
            h.put("passuid", UserSession.getUid());
            h.put("title", paymentInfo.title);
            h.put("mobile", paymentInfo.mobile);
            h.put("itemInfo", paymentInfo.desc);
            h.put("sdk", "1");
            h.put("sign", paymentInfo.sign);
            h.put("signType", paymentInfo.signType);
            return h;
        }
    }
    
}
