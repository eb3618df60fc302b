package com.baidu.balance.datamodel;

import java.io.Serializable;

/**
 * Content of the withdraw reply.
 */
public class WithdrawResponse implements Serializable {
    /**
     * Declared so the serialized form's id does not shift when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    public String withdraw_no;
    /** The amount withdrawn, in yuan. */
    public String amount;
    /** The balance left, in yuan. */
    public String available_amount;
    /** When the money reaches the card, as the server words it. */
    public String estimated_msg;
}
