/*
 * Handles the province list response for the loan address screen. It hides the loading indicator,
 * reads the "resultlist" array, builds one ProvinceInfo per element and passes the list to
 * onProvincesLoaded. A missing or empty array, or malformed JSON, shows the no-province toast
 * instead and passes nothing on.
 */
package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.R;
import com.baidu.umoney.model.ProvinceInfo;
import com.baidu.umoney.network.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Received provinces.
 */
final class LoanAddressProvinceCallback
    implements ResponseListener {
    final ApplyTuitionLoanAddressFragment fragment;

    LoanAddressProvinceCallback(ApplyTuitionLoanAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError exception, boolean isServerError) {
        fragment.showLoading(false);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // Loading is hidden before parsing, so it disappears on every success path, including the
        // early returns and the exception path.
        fragment.showLoading(false);
        try {
            // getJSONArray throws JSONException when "resultlist" is missing or is not an array;
            // that case reaches the catch below and shows the same toast.
            JSONArray array = obj.getJSONArray("resultlist");
            List<ProvinceInfo> list = null;

            if (array == null || array.length() <= 0) {
                Toast.makeText(
                    fragment.activity,
                    fragment.activity.getString(R.string.error_no_province),
                    Toast.LENGTH_SHORT).show();
                return;
            } else {
                list = new ArrayList<ProvinceInfo>();

                for (int i = 0; i < array.length(); i++) {
                    // Each element is parsed by the ProvinceInfo constructor. A JSONException from
                    // any element discards the whole list.
                    list.add(new ProvinceInfo(array.getJSONObject(i)));
                }
            }

            if (list == null || list.size() <= 0) {
                Toast.makeText(
                    fragment.activity,
                    fragment.activity.getString(R.string.error_no_province),
                    Toast.LENGTH_SHORT).show();
                return;
            }

            // The fragment receives the list only when it holds at least one parsed province.
            fragment.onProvincesLoaded(list);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.error_no_province),
                           Toast.LENGTH_SHORT).show();
        }
    }
}
