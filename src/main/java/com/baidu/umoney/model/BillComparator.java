package com.baidu.umoney.model;

import java.util.Comparator;

/**
 * Orders BillingDetailsItem entries for BillingDetailsData. The owner reference plays no part in
 * the comparison.
 */
final class BillComparator implements Comparator {

    final BillingDetailsData summary;

    BillComparator(BillingDetailsData summary) {
        this.summary = summary;
    }

    // Returns 1 only when the first bill's status is not higher and its period is later; a non-numeric period gives 0.
    private static int compareBills(BillingDetailsItem bill1, BillingDetailsItem bill2) {
        int result = 0;
        try {
            if (bill1.bstatus <= bill2.bstatus && Integer.valueOf(bill1.period) > Integer.valueOf(bill2.period))
                result = 1;
            else
                result = -1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final int compare(Object bill1, Object bill2) {
        // The casts are unchecked, so the list must hold only BillingDetailsItem.
        return compareBills((BillingDetailsItem)bill1, (BillingDetailsItem)bill2);
    }
    
}
