/*
 * Parses a monthly bill JSON object into a BillGroupInfo, reading each entry of the "bills" array
 * into a BillingEachMonthItem and keeping only the bills that pass the pid filter. The caller's
 * pid selects one product, or "all" for every product. The no-argument constructor gives an empty
 * bill list rather than null.
 */
package com.baidu.umoney.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class BillingEachMonthData {

    public BillGroupInfo info;

    private boolean initialized;

    public BillingEachMonthData() {
        initialized = true;
        info = new BillGroupInfo(this);
        info.bills = new ArrayList();
    }

    /**
     * pid must not be null, since the filter calls pid.equals on each bill.
     */
    public BillingEachMonthData(JSONObject json, String pid) {
        initialized = true;
        try {
            info = new BillGroupInfo(this);
            info.userStatus = ViewUtils.getIntOrMinusOne(json, "ustatus");
            info.billId = ViewUtils.getIntOrMinusOne(json, "bid");
            JSONArray billArray = ViewUtils.getJsonArrayOrEmpty(json, "bills");
            // The list is created after ustatus and bid are read, so a JSONException from either
            // leaves info.bills null; one inside the loop keeps the bills accepted so far.
            info.bills = new ArrayList();
            for (int i = 0; i < billArray.length(); i++) {
                JSONObject billJson = billArray.getJSONObject(i);
                BillingEachMonthItem bill = new BillingEachMonthItem(this);
                // Example for the filter at the end of the loop: with pid "A", a bill with pid "B"
                // and currentmoney 500 is dropped, pid "all" keeps it, and currentmoney 0 drops a
                // bill for every pid.
                bill.amount = ViewUtils.getIntOrMinusOne(billJson, "currentmoney");
                bill.currentDueDate = ViewUtils.getStringOrEmpty(billJson, "currentduedate");
                bill.currentPaidTime = ViewUtils.getStringOrEmpty(billJson, "currentpaidtime");
                bill.period = ViewUtils.getIntOrMinusOne(billJson, "period");
                bill.status = ViewUtils.getIntOrMinusOne(billJson, "bstatus");
                bill.bid = ViewUtils.getIntOrMinusOne(billJson, "bid");
                bill.paid = ViewUtils.getIntOrMinusOne(billJson, "paid");
                bill.tstatus = ViewUtils.getIntOrMinusOne(billJson, "tstatus");
                bill.pstatus = ViewUtils.getIntOrMinusOne(billJson, "pstatus");
                bill.currentPeriod = ViewUtils.getStringOrEmpty(billJson, "currentperiod");
                bill.dueDate = ViewUtils.getStringOrEmpty(billJson, "duedate");
                // dueDate is replaced by its ViewUtils.formatDate form; currentDueDate is stored
                // as read.
                bill.dueDate = ViewUtils.formatDate(bill.dueDate);
                bill.serviceFee = ViewUtils.getIntOrMinusOne(billJson, "fee");
                bill.overdueFee = ViewUtils.getIntOrMinusOne(billJson, "interest");
                // currentAmount reads the same key as amount. The filter below tests
                // currentAmount.
                bill.currentAmount = ViewUtils.getIntOrMinusOne(billJson, "currentmoney");
                bill.principal = ViewUtils.getIntOrMinusOne(billJson, "prinamt");
                bill.paidTime = ViewUtils.getStringOrEmpty(billJson, "paidtime");
                bill.periodCount = ViewUtils.getIntOrMinusOne(billJson, "periods");
                bill.productId = ViewUtils.getStringOrEmpty(billJson, "pid");
                bill.pname = ViewUtils.getStringOrEmpty(billJson, "pname");
                // status is read again from the same key, so it keeps the value set above.
                bill.status = ViewUtils.getIntOrMinusOne(billJson, "bstatus");
                bill.transactionId = ViewUtils.getStringOrEmpty(billJson, "tid");
                // Keep bills with an amount due that match the product id, or all of them for "all".
                if ((bill.currentAmount > 0) && (pid.equals(bill.productId) || pid.equals("all")))
                    info.bills.add(bill);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
