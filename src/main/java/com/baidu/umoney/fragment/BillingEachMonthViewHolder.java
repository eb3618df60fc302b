/*
 * Caches the views of one monthly bill row so that BillingEachMonthAdapter can rebind a recycled
 * view without findViewById.
 */
package com.baidu.umoney.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class BillingEachMonthViewHolder {

  final BillingEachMonthAdapter adapter;

  /**
   * Pay button whose text, background and enabled state follow the bill's status.
   */
  Button toResultButton;

  //  期数
  TextView periodLabel;
  //月应还
  TextView monthRepayment;
  //  还款日期
  TextView repaymentDateTv;
  TextView typeLabel;
  //  逾期图片
  ImageView overDueIv;
  //  构成(本金/服务费/逾期)
  TextView costCompositionTv;

  BillingEachMonthViewHolder(BillingEachMonthAdapter adapter) {
    this.adapter = adapter;
  }
}
