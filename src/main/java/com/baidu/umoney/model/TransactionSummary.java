package com.baidu.umoney.model;

import java.util.List;

/**
 * groups holds repayingList (still owed: status 11 and 14), paidOffList (paid off: 12) and
 * transactions in that order, as the same list objects.
 */
public final class TransactionSummary {
    
    final TransactionList owner;
    
    public int userStatus;
    public int bid;
    public String pid;
    public int payStatus;
    public List repayingList;
    public List paidOffList;
    public List transactions;
    public List groups;
    
    
    public TransactionSummary(TransactionList list) {
        owner = list;
    }

}
