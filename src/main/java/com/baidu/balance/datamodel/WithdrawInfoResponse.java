package com.baidu.balance.datamodel;

import java.io.Serializable;

/**
 * Content of the withdraw-info reply for one card: what may be withdrawn, the fee, when the money
 * arrives, and a banner when the server has one.
 */
public class WithdrawInfoResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String card_no;
    /** In yuan. */
    public String available_amount;
    /** In yuan. */
    public String fee;
    public String estimated_msg;
    public Banner banner;

    /**
     * Serializable like its holder, or writing a response that has a banner would throw
     * NotSerializableException.
     */
    public static class Banner implements Serializable {
        private static final long serialVersionUID = 1L;

        public String banner_text;
        public String banner_url;
    }
}
