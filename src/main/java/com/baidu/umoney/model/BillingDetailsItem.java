package com.baidu.umoney.model;

/**
 * One period of a transaction's bill details; owner is the BillingDetailsData that built it.
 */
public final class BillingDetailsItem {

    final BillingDetailsData owner;

    public int bid;
    public int bstatus;
    public String dueDate;
    /**
     * Amounts here are ints, unlike the formatted strings of BillSummary; period and dates stay
     * text.
     */
    public int serviceFee;
    public int overdueFee;
    public int thisMonthRepayment;
    public String paidTime;
    public String period;
    public int intamt;
    public int principal;

    public BillingDetailsItem(BillingDetailsData owner) {
        this.owner = owner;
    }
}
