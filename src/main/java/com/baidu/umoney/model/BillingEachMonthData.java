package com.baidu.umoney.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class BillingEachMonthData {

    public BillGroupInfo info;

    private boolean initialized;

    /**
     * Placeholder with an empty bill list and default ids.
     */
    public BillingEachMonthData() {
        initialized = true;
        info = new BillGroupInfo(this);
        info.bills = new ArrayList();
    }

    /**
     * Builds a bill group from a response. pid selects which product's bills are kept. It must be
     * non-null because equals is called on it for every item.
     */
    public BillingEachMonthData(JSONObject json, String pid) {
        initialized = true;
        try {
            info = new BillGroupInfo(this);
            info.userStatus = ViewUtils.getIntOrMinusOne(json, "ustatus");
            info.billId = ViewUtils.getIntOrMinusOne(json, "bid");
            JSONArray arrByName = ViewUtils.getJsonArrayOrEmpty(json, "bills");
            info.bills = new ArrayList();
            for (int i = 0; i < arrByName.length(); i++) {
                JSONObject jobj = arrByName.getJSONObject(i);
                BillingEachMonthItem _bi = new BillingEachMonthItem(this);
                _bi.amount = ViewUtils.getIntOrMinusOne(jobj, "currentmoney");
                _bi.currentDueDate = ViewUtils.getStringOrEmpty(jobj, "currentduedate");
                _bi.currentPaidTime = ViewUtils.getStringOrEmpty(jobj, "currentpaidtime");
                _bi.period = ViewUtils.getIntOrMinusOne(jobj, "period");
                _bi.status = ViewUtils.getIntOrMinusOne(jobj, "bstatus");
                _bi.bid = ViewUtils.getIntOrMinusOne(jobj, "bid");
                _bi.paid = ViewUtils.getIntOrMinusOne(jobj, "paid");
                _bi.tstatus = ViewUtils.getIntOrMinusOne(jobj, "tstatus");
                _bi.pstatus = ViewUtils.getIntOrMinusOne(jobj, "pstatus");
                _bi.currentPeriod = ViewUtils.getStringOrEmpty(jobj, "currentperiod");
                _bi.dueDate = ViewUtils.getStringOrEmpty(jobj, "duedate");
                _bi.dueDate = ViewUtils.formatDate(_bi.dueDate);
                _bi.serviceFee = ViewUtils.getIntOrMinusOne(jobj, "fee");
                _bi.overdueFee = ViewUtils.getIntOrMinusOne(jobj, "interest");
                // currentAmount reads the same key as amount. The filter below tests
                // currentAmount.
                _bi.currentAmount = ViewUtils.getIntOrMinusOne(jobj, "currentmoney");
                _bi.principal = ViewUtils.getIntOrMinusOne(jobj, "prinamt");
                _bi.paidTime = ViewUtils.getStringOrEmpty(jobj, "paidtime");
                _bi.periodCount = ViewUtils.getIntOrMinusOne(jobj, "periods");
                _bi.productId = ViewUtils.getStringOrEmpty(jobj, "pid");
                _bi.pname = ViewUtils.getStringOrEmpty(jobj, "pname");
                // status is read again from the same key, so it keeps the value set above.
                _bi.status = ViewUtils.getIntOrMinusOne(jobj, "bstatus");
                _bi.transactionId = ViewUtils.getStringOrEmpty(jobj, "tid");
                // Keep bills with an amount due that match the product id, or all of them for "all".
                if ((_bi.currentAmount > 0) && (pid.equals(_bi.productId) || pid.equals("all")))
                    info.bills.add(_bi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
