/*
 * Sorts RepaymentItem objects for TransactionList by paidTime, newest first, parsing each time
 * with a yyyy-MM-dd HH:mm:ss pattern.
 */
package com.baidu.umoney.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class DateComparator implements Comparator {

    final TransactionList owner;
    
    /**
     * SimpleDateFormat keeps mutable state, so one comparator must not be used by two threads at
     * once; TransactionList creates one per constructor call and uses it for its sorts one after
     * another.
     */
    SimpleDateFormat dateFormat;

    DateComparator(TransactionList owner) {
        this.owner = owner;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    // Newest paid time first; unparsable times compare as equal.
    private int compareByDate(RepaymentItem p1, RepaymentItem p2) {
        int result = 0;
        try {
            Date d1 = dateFormat.parse(p1.paidTime);
            Date d2 = dateFormat.parse(p2.paidTime);
            result = d2.compareTo(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return compareByDate((RepaymentItem)obj1, (RepaymentItem)obj2);
    }
    
}
