/*
 * Parses a bill-details JSON object into a BillSummary: amounts, dates and ids at the top level,
 * then one BillingDetailsItem per entry of the "bills" array. Money fields are rewritten through
 * ViewUtils.formatAmount and due dates through ViewUtils.formatDate before they are stored. After
 * parsing, the bills are sorted with BillComparator, higher bstatus first and then by numeric
 * period. The no-argument constructor gives an empty summary whose bill list is empty rather than
 * null.
 */
package com.baidu.umoney.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class BillingDetailsData {

    public BillSummary summary;

    private boolean initialized;

    public BillingDetailsData() {
        initialized = true;
        summary = new BillSummary(this);
        summary.bills = new ArrayList();
    }

    public BillingDetailsData(JSONObject json) {
        initialized = true;
        try {
            // summary is created before any getter runs, so it is non-null after construction;
            // bills is assigned only later, so a JSONException in an earlier getter leaves
            // summary.bills null.
            summary = new BillSummary(this);
            summary.bid = ViewUtils.getIntOrMinusOne(json, "bid");
            summary.dueDate = ViewUtils.getStringOrEmpty(json, "duedate");
            summary.payStatus = ViewUtils.getIntOrMinusOne(json, "pstatus");
            summary.money = ViewUtils.getStringOrEmpty(json, "money");
            // money, paid and unpaid must be whole-number strings when not empty; other text makes
            // Integer.valueOf throw NumberFormatException, which the JSONException handler does
            // not catch.
            if (!TextUtils.isEmpty(summary.money))
                summary.money = ViewUtils.formatAmount(Integer.valueOf(summary.money));
            summary.paid = ViewUtils.getStringOrEmpty(json, "paid");
            if (!TextUtils.isEmpty(summary.paid))
                summary.paid = ViewUtils.formatAmount(Integer.valueOf(summary.paid));
            summary.unpaid = ViewUtils.getStringOrEmpty(json, "unpaid");
            if (!TextUtils.isEmpty(summary.unpaid))
                summary.unpaid = ViewUtils.formatAmount(Integer.valueOf(summary.unpaid)); 
            summary.paidTime = ViewUtils.getStringOrEmpty(json, "paidtime");
            summary.periods = ViewUtils.getStringOrEmpty(json, "periods");
            summary.pid = ViewUtils.getStringOrEmpty(json, "pid");
            summary.pname = ViewUtils.getStringOrEmpty(json, "pname");
            summary.tid = ViewUtils.getStringOrEmpty(json, "tid");
            summary.tstatus = ViewUtils.getIntOrMinusOne(json, "tstatus");
            // A missing or non-numeric ustatus gives -1, so the bills are still read.
            summary.userStatus = json.optInt("ustatus", -1);
            JSONArray billArray = ViewUtils.getJsonArrayOrEmpty(json, "bills");
            summary.bills = new ArrayList();
            for (int i = 0; i < billArray.length(); i++) {
                JSONObject billJson = billArray.getJSONObject(i);
                BillingDetailsItem billInfo = new BillingDetailsItem(this);
                billInfo.bid = ViewUtils.getIntOrMinusOne(billJson, "bid");
                billInfo.bstatus = ViewUtils.getIntOrMinusOne(billJson, "bstatus");
                billInfo.dueDate = ViewUtils.getStringOrEmpty(billJson, "duedate");
                billInfo.dueDate = ViewUtils.formatDate(billInfo.dueDate);
                billInfo.serviceFee = ViewUtils.getIntOrMinusOne(billJson, "fee");
                billInfo.overdueFee = ViewUtils.getIntOrMinusOne(billJson, "interest");
                billInfo.thisMonthRepayment = ViewUtils.getIntOrMinusOne(billJson, "money");
                billInfo.paidTime = ViewUtils.getStringOrEmpty(billJson, "paidtime");
                billInfo.period = ViewUtils.getStringOrEmpty(billJson, "period");
                billInfo.intamt = ViewUtils.getIntOrMinusOne(billJson, "intamt");
                billInfo.principal = ViewUtils.getIntOrMinusOne(billJson, "prinamt");
                summary.bills.add(billInfo);
            }
            // Sorting runs only if the whole loop finished; a JSONException inside the loop skips
            // it and leaves the bills read so far in input order.
            Collections.sort(summary.bills, new BillComparator(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
