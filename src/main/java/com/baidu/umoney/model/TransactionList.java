/*
 * Parses a repayment list JSON object into a TransactionSummary. Each entry of the "transactions"
 * array becomes a RepaymentItem with its period, formatted dates and amounts, and is filed by
 * tstatus into the owed or paid-off list as well as the full list. The three lists are then sorted
 * newest paid time first with one DateComparator and collected into groups. The no-argument
 * constructor creates the three lists empty and leaves groups empty too, without adding them.
 */
package com.baidu.umoney.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class TransactionList {

    public TransactionSummary summary;
    
    private boolean initialized;

    public TransactionList() {
        initialized = true;
        summary = new TransactionSummary(this);
        summary.groups = new ArrayList();
        summary.repayingList = new ArrayList();
        summary.paidOffList = new ArrayList();
        summary.transactions = new ArrayList();
    }

    public TransactionList(JSONObject json) {
        initialized = true;
        try {
            summary = new TransactionSummary(this);
            // All four lists exist before any getter runs, so none is null after construction;
            // groups is filled only at the end, so a JSONException anywhere in the loop leaves
            // groups empty and the lists unsorted.
            summary.groups = new ArrayList();
            summary.repayingList = new ArrayList();
            summary.paidOffList = new ArrayList();
            summary.transactions = new ArrayList();
            summary.userStatus = ViewUtils.getIntOrMinusOne(json, "ustatus");
            summary.bid = ViewUtils.getIntOrMinusOne(json, "bid");
            summary.pid = ViewUtils.getStringOrEmpty(json, "pid");
            summary.payStatus = ViewUtils.getIntOrMinusOne(json, "pstatus");
            JSONArray transactionArray = ViewUtils.getJsonArrayOrEmpty(json, "transactions");
            for (int i = 0; i < transactionArray.length(); i++) {
                JSONObject transactionJson = transactionArray.getJSONObject(i);
                RepaymentItem payment = new RepaymentItem(this);
                int currentPeriod = ViewUtils.getIntOrMinusOne(transactionJson, "curperiod");
                // A curperiod of 0 or below is stored as "0"; for example -1 gives "0" and 3 gives
                // "3".
                if (currentPeriod <= 0)
                    currentPeriod = 0;
                payment.currentPeriod = Integer.toString(currentPeriod);
                payment.dueDate = ViewUtils.getStringOrEmpty(transactionJson, "duedate");
                payment.dueDate = ViewUtils.formatDate(payment.dueDate);
                payment.money = ViewUtils.getStringOrEmpty(transactionJson, "money");
                // money, paid and unpaid must be whole-number strings when not empty; other text
                // throws NumberFormatException, which the JSONException handler does not catch.
                if (!TextUtils.isEmpty(payment.money))
                    payment.money = ViewUtils.formatAmount(Integer.valueOf(payment.money));
                payment.paid = ViewUtils.getStringOrEmpty(transactionJson, "paid");
                if (!TextUtils.isEmpty(payment.paid))
                    payment.paid = ViewUtils.formatAmount(Integer.valueOf(payment.paid));
                payment.unpaid = ViewUtils.getStringOrEmpty(transactionJson, "unpaid");
                if (!TextUtils.isEmpty(payment.unpaid))
                    payment.unpaid = ViewUtils.formatAmount(Integer.valueOf(payment.unpaid));
                payment.paidTime = ViewUtils.getStringOrEmpty(transactionJson, "paidtime");
                payment.periodCount = ViewUtils.getIntOrMinusOne(transactionJson, "periods");
                payment.payStatus = ViewUtils.getIntOrMinusOne(transactionJson, "pstatus");
                payment.pid = ViewUtils.getStringOrEmpty(transactionJson, "pid");
                payment.tid = ViewUtils.getStringOrEmpty(transactionJson, "tid");
                payment.tstatus = ViewUtils.getIntOrMinusOne(transactionJson, "tstatus");
                // Status 11 (repaying) and 14 (overdue) go to repayingList, the ones still owed; 12 (paid
                // off) goes to paidOffList; every item goes to the full list.
                if (payment.tstatus == 11 || payment.tstatus == 14)
                    summary.repayingList.add(payment);
                else if (payment.tstatus == 12)
                    summary.paidOffList.add(payment);
                // Items with any other tstatus appear only in transactions.
                summary.transactions.add(payment);
            }
			// Sorting after the loop puts each list newest paid time first; items with equal paid
			// times keep their input order, since Collections.sort is stable.
			DateComparator comparator = new DateComparator(this);
			Collections.sort(summary.repayingList, comparator);
			Collections.sort(summary.paidOffList, comparator);
			Collections.sort(summary.transactions, comparator);
			// groups holds the same three list objects in a fixed order: owed, paid off, all.
			summary.groups.add(summary.repayingList);
			summary.groups.add(summary.paidOffList);
			summary.groups.add(summary.transactions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
