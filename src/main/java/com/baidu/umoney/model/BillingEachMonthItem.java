package com.baidu.umoney.model;

/**
 * One bill of the monthly list; owner is the BillingEachMonthData that built it.
 */
public final class BillingEachMonthItem {

    final BillingEachMonthData owner;

    /**
     * Money fields are ints while dates stay text; period is an int but currentPeriod a string.
     */
    public int amount;
    public String currentDueDate;
    public String currentPaidTime;
    public int period;
    public int status;
    public int bid;
    public int paid;
    public int tstatus;
    public int pstatus;
    public String currentPeriod;
    public String dueDate;
    public int serviceFee;
    public int overdueFee;
    public int currentAmount;
    public int principal;
    public String paidTime;
    public int periodCount;
    public String productId;
    public String pname;
    public String transactionId;

    public BillingEachMonthItem(BillingEachMonthData owner) {
        this.owner = owner;
    }
}
