package com.baidu.paysdk.datamodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

/**
 * The order the cashier pays: the signed fields the host handed to doPay, and the pay channel
 * chosen (the balance, or a bound card by id). Passed on through BeanRequestCache under
 * getRequestId().
 */
public class PayRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The order's fields as signed, sign and signType included; payAmount in fen. */
    public final LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();
    /** "balance" or "card". */
    public String mPayType = "balance";
    public String mCardId;
    public String channelActivityIds;
    public String channelActivityDesc;

    /** The price the cashier shows for a pay channel. */
    public static class PayPrice implements Serializable {
        private static final long serialVersionUID = 1L;

        /** In fen. */
        public String payAmount;
    }

    /**
     * Reads a signed order as the host hands it over: "key=value&..." with URL-encoded values.
     */
    public static PayRequest fromSignedData(String signedData) {
        PayRequest request = new PayRequest();
        if (TextUtils.isEmpty(signedData)) {
            return request;
        }
        for (String pair : signedData.split("&")) {
            int i = pair.indexOf('=');
            // A pair with no '=' or with an empty key is skipped. "a=" keeps a with an empty
            // value.
            if (i <= 0) {
                continue;
            }
            try {
                // Splitting comes before decoding, so an encoded "%26" stays inside its value.
                // Only the first '=' splits, so "x=a=b" gives "a=b". On a duplicate key the later
                // value wins but keeps the first position.
                request.mParams.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A pair with a malformed escape is dropped and the rest are kept.
                e.printStackTrace();
            }
        }
        return request;
    }

    public String getRequestId() {
        // One fixed slot, so only one order is cached at a time.
        return "key_pay_request";
    }

    /** An order number, a sign and an amount of whole fen above 0; a card id when paying by card. */
    public boolean checkRequestValidity() {
        String amount = mParams.get("payAmount");
        if (TextUtils.isEmpty(mParams.get("orderId")) || TextUtils.isEmpty(mParams.get("sign"))
                || amount == null || !amount.matches("0*[1-9]\\d*")) {
            return false;
        }
        // Paying by card needs a card id; the balance needs none.
        return !"card".equals(mPayType) || !TextUtils.isEmpty(mCardId);
    }
}
