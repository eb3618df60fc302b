/*
 * Handles the billing details request. On success it parses the JSON into a BillingDetailsData
 * object and passes it to the fragment's static display helper; in both outcomes it hides the
 * loading indicator.
 */
package com.baidu.umoney.fragment;

import com.android.volley.VolleyError;
import com.baidu.umoney.model.BillingDetailsData;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * Billing details response handler.
 */
final class BillingDetailsCallback implements ResponseListener {
    final BillingDetailsFragment fragment;

    BillingDetailsCallback(BillingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError exception, boolean isServerError) {
        fragment.showLoading(false);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        BillingDetailsData data = new BillingDetailsData(obj);
        BillingDetailsFragment.displayBillDetails(fragment, data);
        // Loading is hidden only after the views are filled, so the indicator stays visible while
        // the details are displayed.
        fragment.showLoading(false);
    }
}
