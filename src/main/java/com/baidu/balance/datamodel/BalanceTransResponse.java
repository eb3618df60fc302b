package com.baidu.balance.datamodel;

import java.io.Serializable;

/**
 * Content of one page of the balance history, newest first.
 */
public class BalanceTransResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int page;
    public int total;
    public Trans[] trans_list;

    /**
     * Serializable too, since serializing a response writes out its array of these.
     */
    public static class Trans implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        /** Signed yuan, e.g. "-20.00". */
        public String amount;
        public String time;
        public String status;
        public String detail;
    }
}
