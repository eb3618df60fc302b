package com.baidu.personal.datamodel;

import java.io.Serializable;

/**
 * The transfer to receive, handed from the record detail to the receive pages through
 * BeanRequestCache.
 */
public class TransRecvRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the cache key that the writer and every reader of the entry must share.
     */
    public static final String REQUEST_ID = "request_id_trans_recv";

    public String transNo;
    /** In fen. */
    public int amount;

    public String getRequestId() {
        return REQUEST_ID;
    }
}
