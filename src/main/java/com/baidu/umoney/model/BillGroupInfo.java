/*
 * Container filled by BillingEachMonthData: a user status, a bill id and the filtered list of
 * monthly bills.
 */
package com.baidu.umoney.model;

import java.util.List;

public final class BillGroupInfo {

    final BillingEachMonthData owner;

    public int userStatus;
    public int billId;
    public List<BillingEachMonthItem> bills;

    public BillGroupInfo(BillingEachMonthData owner) {
        this.owner = owner;
    }
}
