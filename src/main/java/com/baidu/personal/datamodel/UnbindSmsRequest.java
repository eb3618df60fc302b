package com.baidu.personal.datamodel;

import java.io.Serializable;

/**
 * The card an unbind SMS code is asked for, handed to SendBfbSmsBean through BeanRequestCache.
 */
public class UnbindSmsRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * SendBfbSmsBean reads the cache under this key; without an entry it sends no card.
     */
    public static final String REQUEST_ID = "request_id_unbind_sms";

    public String cardNo;
    public String phoneNo;

    public String getRequestId() {
        return REQUEST_ID;
    }
}
