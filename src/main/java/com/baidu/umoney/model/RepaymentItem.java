package com.baidu.umoney.model;

/**
 * One transaction of TransactionList; money, paid and unpaid hold formatted amounts.
 */
public final class RepaymentItem {

    final TransactionList owner;

    public String currentPeriod;
    public String dueDate;
    public String money;
    public String paid;
    public String unpaid;
    public String paidTime;
    /**
     * periodCount is an int while currentPeriod is kept as a string.
     */
    public int periodCount;
    public int payStatus;
    public String pid;
    public String tid;
    public int tstatus;

    public RepaymentItem(TransactionList list) {
        owner = list;
    }
}
