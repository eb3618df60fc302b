/*
 * Passes a click to the back handling of the monthly bill fragment's activity.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class BillingEachMonthBackListener implements View.OnClickListener {

  final BillingEachMonthFragment fragment;

  BillingEachMonthBackListener(BillingEachMonthFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.activity.onBackPressed();
  }
}
