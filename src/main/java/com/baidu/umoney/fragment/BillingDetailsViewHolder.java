/*
 * Holds the six TextViews of one bill-detail row. BillingDetailsAdapter.getView fills them once
 * when the row is inflated and reuses them through the view's tag.
 */
package com.baidu.umoney.fragment;

import android.widget.TextView;

final class BillingDetailsViewHolder {

  final BillingDetailsAdapter adapter;

  //  标题
  TextView periodLabel;
  TextView repaymentDateTv;
  TextView thisMonthRepaymentTv;
  TextView repaymentDateLabel;

  TextView typeLabel;

  //  具体金额信息
  TextView costCompositionTv;

  BillingDetailsViewHolder(BillingDetailsAdapter adapter) {
    this.adapter = adapter;
  }
}
