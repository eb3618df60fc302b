/*
 * Opens the billing details screen for the bill captured when the row was bound, passing its
 * transaction and product ids in the argument bundle.
 */
package com.baidu.umoney.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.model.BillingEachMonthItem;

final class BillingEachMonthItemClickListener implements View.OnClickListener {

  final BillingEachMonthAdapter adapter;
  /**
   * The bill is fixed at construction, and the adapter makes a new listener on each bind so it
   * matches the row shown.
   */
  private final BillingEachMonthItem item;

  BillingEachMonthItemClickListener(BillingEachMonthAdapter adapter, BillingEachMonthItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    Bundle args = new Bundle();
    //tid还款ID
    args.putString("tid", item.transactionId);
    args.putString("pid", item.productId);
    adapter.fragment.activity.showFragment(
        MainActivity.FRAGMENT_BILLING_DETAILS, true, TransitionType.NONE, args);
  }
}
