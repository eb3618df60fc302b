package com.baidu.umoney.model;

import java.util.List;

/**
 * Transaction summary of BillingDetailsData; money, paid and unpaid hold formatted amounts.
 */
public final class BillSummary {

    /**
     * Fixed at construction; ties the summary to the BillingDetailsData it belongs to.
     */
    final BillingDetailsData owner;

    public int bid;
    public String dueDate;
    public int payStatus;
    public String money;
    public String paid;
    public String unpaid;
    public String paidTime;
    public String periods;
    public String pid;
    public String pname;
    public String tid;
    public int tstatus;
    public int userStatus;
    /**
     * The per-period entries of this transaction.
     */
    public List<BillingDetailsItem> bills;

    public BillSummary(BillingDetailsData owner) {
        this.owner = owner;
    }
}
