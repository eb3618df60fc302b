/*
 * Receives the monthly bills response for BillingEachMonthFragment and pushes it into the
 * fragment's adapter, list and label view. Both paths replace the adapter data, notify the list
 * and end the pull-to-refresh.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.model.BillingEachMonthData;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class BillingEachMonthDataCallback implements ResponseListener {

  final BillingEachMonthFragment fragment;

  BillingEachMonthDataCallback(BillingEachMonthFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onError(com.android.volley.VolleyError volleyError, boolean needShowError) {
    // An error swaps in an empty model, so bills from an earlier load disappear and the label
    // stays hidden.
    BillingEachMonthData data = new BillingEachMonthData();
    fragment.adapter.setData(data);
    fragment.adapter.notifyDataSetChanged();
    // The list's refresh ends in both success and error paths.
    fragment.listView.onRefreshComplete();
    fragment.labelView.setVisibility(View.GONE);
  }

  @Override
  public final void onSuccess(JSONObject object) {
    // The fragment's type is passed along with the JSON to build the model.
    BillingEachMonthData data = new BillingEachMonthData(object, fragment.type);
    fragment.adapter.setData(data);
    fragment.adapter.notifyDataSetChanged();
    fragment.listView.onRefreshComplete();
    // The label shows only when at least one bill was parsed.
    if (fragment.adapter.getCount() == 0) {
      fragment.labelView.setVisibility(View.GONE);
    } else {
      fragment.labelView.setVisibility(View.VISIBLE);
    }
  }
}
