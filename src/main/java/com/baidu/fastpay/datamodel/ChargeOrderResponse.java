package com.baidu.fastpay.datamodel;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * A charge order the wallet made for a number and face value, with the fields the pay SDK's
 * cashier pays it by, signed.
 */
public class ChargeOrderResponse {
    public String order_no;
    public String mobile;
    /** In yuan. */
    public int face;
    /** What is paid, in fen. */
    public int amount;
    /** The order's fields as signed, sign and signType included. */
    public JSONObject pay_info;

    /** The signed fields as the cashier takes them: "key=value&..." with URL-encoded values. */
    public String toSignedData() {
        StringBuilder sb = new StringBuilder();
        // No pay_info gives "", never null.
        if (pay_info == null) {
            return "";
        }
        for (Iterator keys = pay_info.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            try {
                // Only values are encoded, keys are not; e.g. the value "a b&c" becomes "a+b%26c".
                sb.append(sb.length() == 0 ? "" : "&").append(key).append('=')
                        .append(URLEncoder.encode(pay_info.optString(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The JVM must support UTF-8, so this is not expected to be thrown.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
