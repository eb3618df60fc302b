/*
 * Parses one account JSON object into flat fields plus two lists and two verification statuses.
 * The constructor reads the scalar fields first, then hands the counterfees, usefor and
 * verifications arrays to three helpers in that order. Each helper catches its own JSONException,
 * so a bad entry in one array does not stop the next array from being read. canEncash then
 * combines payStatus, verifyStatus and allowEncash into one yes-or-no answer.
 */
package com.baidu.umoney.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

/**
 * Account summary parsed from one JSON object. It is Serializable, and so are the InstallmentPlan
 * entries held in periodOptions.
 */
public final class BillItem implements Serializable {

    public int userStatus;
    public int payStatus;
    public int creditLimit;
    public int creditUsed;
    public int availableMoney;
    public String type;
    public String productId;
    public String pname;
    public String schoolName;
    public String courseName;
    public String repaymentDay;
    public boolean allowEncash;
    public String payStatusDesc;
    public boolean needPay;
    /**
     * Holds InstallmentPlan objects, one per counterfees entry; usableFor holds the raw strings
     * from usefor.
     */
    public ArrayList periodOptions;
    public ArrayList usableFor;
    public int pendingStatus;
    public int verifyStatus;

    public BillItem(JSONObject json) {
        // Both lists and both verification statuses are set before the try, so the lists are never
        // null and the statuses stay -1 unless a matching verification entry sets them; a
        // JSONException in a getter leaves every field after it unset.
        periodOptions = new ArrayList();
        usableFor = new ArrayList();
        pendingStatus = -1;
        verifyStatus = -1;
        try {
            userStatus = ViewUtils.getIntOrMinusOne(json, "ustatus");
            payStatus = ViewUtils.getIntOrMinusOne(json, "pstatus");
            creditLimit = ViewUtils.getIntOrMinusOne(json, "credit");
            creditUsed = ViewUtils.getIntOrMinusOne(json, "creditused");
            availableMoney = ViewUtils.getIntOrMinusOne(json, "creditavail");
            type = ViewUtils.getStringOrEmpty(json, "type");
            productId = ViewUtils.getStringOrEmpty(json, "pid");
            pname = ViewUtils.getStringOrEmpty(json, "pname");
            schoolName = ViewUtils.getStringOrEmpty(json, "school");
            courseName = ViewUtils.getStringOrEmpty(json, "course");
            repaymentDay = ViewUtils.getStringOrEmpty(json, "duedate");
            allowEncash = ViewUtils.getBooleanOrFalse(json, "allowencash");
            payStatusDesc = ViewUtils.getStringOrEmpty(json, "pstatusdesc");
            needPay = ViewUtils.getBooleanOrFalse(json, "needpay");
            parseCounterFees(ViewUtils.getJsonArrayOrEmpty(json, "counterfees"));
            parseUsableFor(ViewUtils.getJsonArrayOrEmpty(json, "usefor"));
            parseVerifications(ViewUtils.getJsonArrayOrEmpty(json, "verifications"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseCounterFees(JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                // Each element must be a JSON object; any other kind fails the cast with
                // ClassCastException, which this handler does not catch.
                periodOptions.add(new InstallmentPlan(this, (JSONObject)json.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseUsableFor(JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++)
                usableFor.add(json.getString(i));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Type "30" sets pendingStatus; types "8" and "29" set verifyStatus.
    private void parseVerifications(JSONArray json) {
        try {
            if (json == null || json.length() <= 0) {
                return;
            }
            String entryType;
            int entryStatus;
            // A later entry of the same type overwrites an earlier one, so the last matching entry
            // wins; entries of other types are ignored.
            for (int i = 0; i < json.length(); i++) {
                JSONObject entry = json.getJSONObject(i);
                entryType = ViewUtils.getStringOrEmpty(entry, "type");
                entryStatus = ViewUtils.getIntOrMinusOne(entry, "status");
                if ("30".equals(entryType)) {
                    pendingStatus = entryStatus;
                } else if ("8".equals(entryType) || "29".equals(entryType)) {
                    verifyStatus = entryStatus;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            
        }
    }

    public final boolean canEncash() {
        // Example: payStatus 2, no type 8 or 29 verification (verifyStatus stays -1) and
        // allowEncash true gives true; verifyStatus 2 makes it false whatever the other two are.
        return payStatus == 2 && verifyStatus != 2 && allowEncash;
    }
    
}
