/*
 * Starts a repayment order for the bill captured at bind time, after first resetting the
 * fragment's loaded state through BillingEachMonthFragment.resetLoaded.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.model.BillingEachMonthItem;

final class BillingEachMonthPayClickListener implements View.OnClickListener {

  final BillingEachMonthAdapter adapter;
  private final BillingEachMonthItem item;

  BillingEachMonthPayClickListener(BillingEachMonthAdapter adapter, BillingEachMonthItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    BillingEachMonthFragment.resetLoaded(adapter.fragment);
    // The period is passed as its decimal string, so 3 becomes "3"; the amount is passed
    // unchanged.
    adapter.fragment.activity.createRepayOrder(item.productId, item.transactionId,
        String.valueOf(item.period), item.amount);
  }
}
