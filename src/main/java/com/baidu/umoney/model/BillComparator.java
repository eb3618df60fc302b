/*
 * Orders BillingDetailsItem objects for Collections.sort in BillingDetailsData; the owner
 * reference is stored, but compare uses only the two bills.
 */
package com.baidu.umoney.model;

import java.util.Comparator;

final class BillComparator implements Comparator {

    final BillingDetailsData owner;

    BillComparator(BillingDetailsData owner) {
        this.owner = owner;
    }

    // Higher status first, and bills of one status by period, earliest first; a non-numeric period gives 0.
    private static int compareBills(BillingDetailsItem bill1, BillingDetailsItem bill2) {
        int result = 0;
        try {
            // Example: bstatus 3 against 1 gives -1, so the status-3 bill sorts first; periods "2"
            // and "10" compare as numbers, so "2" comes first.
            if (bill1.bstatus != bill2.bstatus)
                result = bill1.bstatus < bill2.bstatus ? 1 : -1;
            else
                result = Integer.valueOf(bill1.period).compareTo(Integer.valueOf(bill2.period));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final int compare(Object bill1, Object bill2) {
        return compareBills((BillingDetailsItem)bill1, (BillingDetailsItem)bill2);
    }
    
}
