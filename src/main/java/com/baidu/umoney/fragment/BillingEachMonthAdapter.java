/*
 * Builds the rows of the monthly bill list from data.info.bills and caches one
 * BillingEachMonthViewHolder per inflated view as its tag. Each row shows the period, monthly
 * amount, due date and product name. The item's status sets the pay button's text, background and
 * enabled state, the overdue icon and the cost breakdown. Fresh click listeners are attached on
 * every bind: a tap on the row opens that bill's details, and the button starts a repayment order
 * for it. Data arrives through setData, which BillingEachMonthDataCallback follows with
 * notifyDataSetChanged.
 */
package com.baidu.umoney.fragment;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.model.BillingEachMonthData;
import com.baidu.umoney.model.BillingEachMonthItem;
import com.baidu.umoney.util.ViewUtils;

final class BillingEachMonthAdapter extends BaseAdapter {

  /**
   * Owning fragment; it gives the activity for inflation and strings, and the click listeners
   * reach it through this adapter.
   */
  final BillingEachMonthFragment fragment;

  private BillingEachMonthData data = new BillingEachMonthData();

  public BillingEachMonthAdapter(BillingEachMonthFragment fragment) {
    this.fragment = fragment;
  }

  public final void setData(BillingEachMonthData data) {
    this.data = data;
  }

  @Override
  public final int getCount() {
    return data.info.bills.size();
  }

  /**
   * 获取某个位置的数据项目
   *
   * @param position当前数据的位置
   */
  @Override
  public final Object getItem(int position) {
    // Returns the position boxed as an Integer, not the bill; code that needs the bill must index
    // data.info.bills itself.
    return position;
  }

  /**
   * 每个条目的id
   *
   * @param position当前数据的位置
   */
  @Override
  public final long getItemId(int position) {
    return position;
  }

  /**
   * 获得每项数据的view
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    BillingEachMonthViewHolder viewHolder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_bill_each_month_item_layout, null);

      viewHolder = new BillingEachMonthViewHolder(this);

      viewHolder.toResultButton = (Button) convertView.findViewById(R.id.to_result);
      viewHolder.periodLabel = (TextView) convertView.findViewById(R.id.period_label);
      viewHolder.monthRepayment = (TextView) convertView.findViewById(R.id.month_repayment);
      viewHolder.repaymentDateTv = (TextView) convertView.findViewById(R.id.repayment_date_tv);
      viewHolder.typeLabel = (TextView) convertView.findViewById(R.id.type_label);
      viewHolder.overDueIv = (ImageView) convertView.findViewById(R.id.over_due_iv);
      viewHolder.costCompositionTv = (TextView) convertView.findViewById(R.id.cost_composition_tv);

      // Set once at inflation, and the layer type stays on the view through recycling.
      View divider = convertView.findViewById(R.id.iv_divider);
      //分割线View使用软件层绘制
      divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (BillingEachMonthViewHolder) convertView.getTag();
    }

    BillingEachMonthItem billingEachMonthItem = data.info.bills.get(position);

    //  期数
    Spanned periodText = Html.fromHtml(String.format(fragment.getString(R.string.period),
        billingEachMonthItem.period, billingEachMonthItem.periodCount));
    // Unlike the details list, the total comes from the item's own periodCount. For example,
    // period 2 with periodCount 6 fills the format with 2 and 6.
    viewHolder.periodLabel.setText(periodText);

    //月应还
    String amount = ViewUtils.formatAmount(billingEachMonthItem.amount);
    viewHolder.monthRepayment.setText(amount);

    //  还款日期
    viewHolder.repaymentDateTv.setText(billingEachMonthItem.dueDate);

    // The product name is shown exactly as the server gives it.
    viewHolder.typeLabel.setText(billingEachMonthItem.pname);

    //    具体金额信息
    String overDueFee = ViewUtils.formatAmount(billingEachMonthItem.overdueFee);

    // A negative principal shows as "0.00". The overdue fee is formatted as it is and appears only
    // in the status 144 branch.
    String principal = "0.00";
    if (billingEachMonthItem.principal < 0) {
      principal = "0.00";
    } else {
      principal = ViewUtils.formatAmount(billingEachMonthItem.principal);
    }

    String serviceFee = ViewUtils.formatAmount(billingEachMonthItem.serviceFee);

    // Only statuses 112, 32 and 144 set the button, icon and cost text; any other status leaves
    // them as the recycled row had them.
    if (billingEachMonthItem.status == 112) {
      //112为M月期，N已出账未还款
      viewHolder.toResultButton.setText(R.string.immediate_repayment);
      viewHolder.toResultButton.setBackgroundResource(R.drawable.btn_small_ok_selector);
      // A new background can bring its drawable's own padding, so padding is zeroed after each
      // background change.
      viewHolder.toResultButton.setPadding(0, 0, 0, 0);
      viewHolder.toResultButton.setEnabled(true);
      //  没有逾期
      viewHolder.overDueIv.setVisibility(View.GONE);
      //  本金+服务费
      viewHolder.costCompositionTv.setText(
          fragment.getString(R.string.cost_composition, principal, serviceFee));
    } else if (billingEachMonthItem.status == 32) {
      //32为M月期还款中
      viewHolder.toResultButton.setText(R.string.bill_status_pending);
      viewHolder.toResultButton.setBackgroundResource(R.drawable.btn_small_ok_disabled);
      viewHolder.toResultButton.setPadding(0, 0, 0, 0);
      // Disabled, so a pending bill's button ignores taps even though a listener is still attached
      // below.
      viewHolder.toResultButton.setEnabled(false);
      //  没有逾期
      viewHolder.overDueIv.setVisibility(View.GONE);
      //本金+服务费
      viewHolder.costCompositionTv.setText(
          fragment.getString(R.string.cost_composition, principal, serviceFee));

    } else if (billingEachMonthItem.status == 144) {
      //144为M月期已逾期
      viewHolder.toResultButton.setText(R.string.immediate_repayment);
      viewHolder.toResultButton.setBackgroundResource(R.drawable.btn_small_ok_selector);
      viewHolder.toResultButton.setPadding(0, 0, 0, 0);
      viewHolder.toResultButton.setEnabled(true);
      //  逾期
      viewHolder.overDueIv.setVisibility(View.VISIBLE);
      //本金+服务费+逾期费用
      viewHolder.costCompositionTv.setText(
          fragment.getString(R.string.over_due_cost_composition, principal, serviceFee, overDueFee));
    }

    // Listeners are rebuilt on every bind so that a recycled view acts on the bill it now shows,
    // not the one it was created for.
    viewHolder.toResultButton.setOnClickListener(
        new BillingEachMonthPayClickListener(this, billingEachMonthItem));

    //  点击事件为item
    convertView.setOnClickListener(new BillingEachMonthItemClickListener(this, billingEachMonthItem));

    // Forces the row visible whatever visibility the recycled view carried.
    convertView.setVisibility(View.VISIBLE);

    return convertView;
  }
}
