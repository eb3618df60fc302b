package com.baidu.balance.datamodel;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;

/**
 * Content of the balance reply: the user and account as user info gives them, and the amount
 * withdrawn that has not reached the card yet.
 */
public class BalanceResponse extends DirectPayContentResponse {
    /**
     * An explicit id keeps the serialized form's id fixed across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /** In yuan, e.g. "20.00". */
    public String pending_amount;
}
