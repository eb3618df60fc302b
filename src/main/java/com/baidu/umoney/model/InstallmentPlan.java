/*
 * One counterfees entry: a period count and a fee rate, linked to its BillItem.
 */
package com.baidu.umoney.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.umoney.util.ViewUtils;

public final class InstallmentPlan implements Serializable {

    final BillItem owner;

    public int periodCount;
    public double feeRate;

    public InstallmentPlan(BillItem owner, JSONObject json) {
        this.owner = owner;
        try {
            periodCount = ViewUtils.getIntOrMinusOne(json, "periods");
            // A missing or null rate gives -1; a rate that is not a number makes getDouble throw,
            // leaving feeRate at 0.0.
            feeRate = json.isNull("rate") ? -1D : json.getDouble("rate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
