package com.baidu.personal.datamodel;

import java.io.Serializable;

/**
 * One transaction of the account as the records call sends it: a payment ("pay") or money sent to
 * the account ("transfer").
 */
public class TransRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_PAY = "pay";
    public static final String TYPE_TRANSFER = "transfer";
    /** Waiting to be paid (pay) or received (transfer); the only state that can still change. */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_CLOSED = 2;

    public String trans_no;
    public String type;
    public String title;
    public String desc;
    /** In fen. */
    public int amount;
    /**
     * This is one of the STATUS_* values. Its wording depends on type, since the status text key
     * joins the two.
     */
    public int status;
    public String create_time;
    public String finish_time;
    /** The merchant paid, or who sent the transfer. */
    public String counterpart;
    /** How it was paid or where the money went, e.g. "余额" or a masked card. */
    public String pay_way;

    /**
     * Any type other than "pay", null included, counts as a transfer wherever isPay decides.
     */
    public boolean isPay() {
        return TYPE_PAY.equals(type);
    }
}
