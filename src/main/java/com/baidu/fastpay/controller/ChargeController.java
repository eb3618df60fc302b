package com.baidu.fastpay.controller;

import android.app.Activity;

import com.baidu.fastpay.beans.ChargeBean;
import com.baidu.fastpay.datamodel.ChargeOrderResponse;
import com.baidu.paysdk.api.BaiduPay;

/**
 * The rules and requests of the phone charge: which numbers count, how a number is spaced, the
 * queries to the wallet server and paying a charge order through the pay SDK's cashier. Every
 * outcome reaches the page's ChargeListener.
 */
public final class ChargeController {
    /** The carrier, region and prices of a number; answered with a QueryLocationResponse. */
    public static final int REQUEST_QUERY_LOCATION = 1;
    /** A charge order; answered with a ChargeOrderResponse, then paid. */
    public static final int REQUEST_CHARGE = 2;

    private static ChargeController instance;

    /**
     * Hears how requests end: what is the request type, arg1 0 or the error code, obj the response
     * or the error message. A payment ends with the cashier's state code (BaiduPay.PAY_*) as arg1.
     */
    public interface ChargeListener {
        void onChargeMessage(int what, int arg1, Object obj);

        void onPayResult(int what, int arg1, Result result);
    }

    /** How a charge was paid: the order, the number, the face value and the cashier's words. */
    public static class Result {
        public final String orderNo;
        public final String mobile;
        /** In yuan. */
        public final int face;
        /** Paid, in fen. */
        public final int amount;
        /** The pay record on success, else the reason. */
        public final String desc;

        /**
         * The order's fields are copied when the payment ends, so the Result stands apart from
         * later changes to the order.
         */
        Result(ChargeOrderResponse order, String desc) {
            this.orderNo = order.order_no;
            this.mobile = order.mobile;
            this.face = order.face;
            this.amount = order.amount;
            this.desc = desc;
        }
    }

    private ChargeController() {
    }

    public static synchronized ChargeController getInstance() {
        if (instance == null) {
            instance = new ChargeController();
        }
        return instance;
    }

    /** Eleven digits of a mainland mobile number, spaces already taken out. */
    public boolean isMobileValid(String mobile) {
        // Must start with 1, then 3 to 9, then nine digits, eleven in all. The whole string must
        // match, so spaces or a +86 fail; strip them first.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A number as the charge page shows it, spaced 3-4-4 ("138 0013 8000"), so far as it goes. Only
     * digits count; a leading country code 86 on a longer number is dropped and the rest cut to
     * eleven digits.
     */
    public static String formatMobile(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        // Only a number longer than eleven digits loses a leading 86: "8613800138000" becomes
        // "13800138000", while an 11-digit number starting 86 stays.
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder sb = new StringBuilder(digits);
        // The later space goes in first so index 3 still points at the original digits:
        // "13800138000" becomes "1380013 8000", then "138 0013 8000". Partial input is spaced as
        // far as it goes, e.g. "1380" gives "138 0".
        if (sb.length() > 7) {
            sb.insert(7, ' ');
        }
        if (sb.length() > 3) {
            sb.insert(3, ' ');
        }
        return sb.toString();
    }

    public void request(ChargeBean bean, int type, String mobile, ChargeListener listener) {
        request(bean, type, mobile, null, listener);
    }

    /** Sends the request of this type for a number (with a face value in yuan for a charge order). */
    public void request(ChargeBean bean, int type, String mobile, String face, ChargeListener listener) {
        // setRequest changes the bean's call name and response class, so the callback is tied to
        // this same type.
        bean.setRequest(type, mobile, face);
        bean.setResponseCallback(new ChargeRequestListener(type, listener));
        bean.execBean();
    }

    /** Opens the cashier on the signed order; the payment's end reaches the listener. */
    public void pay(Activity activity, ChargeOrderResponse order, ChargeListener listener) {
        // An order with no pay_info reaches the cashier as "".
        BaiduPay.getInstance().doPay(activity, order.toSignedData(), new ChargePayListener(order, listener), null);
    }
}
