/*
 * Turns the bill list of one transaction into list rows. The owning fragment supplies a
 * BillingDetailsData through setData, and getCount, getItem and getView all read
 * data.summary.bills. getView inflates a row only when no recycled view is offered, and caches the
 * row's TextViews in a BillingDetailsViewHolder stored as the view's tag. Each row shows the due
 * date and this month's amount. The bill's bstatus then picks the label text, colours and period
 * format. The cost breakdown adds the overdue fee only when that fee is positive.
 */
package com.baidu.umoney.fragment;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.model.BillingDetailsData;
import com.baidu.umoney.model.BillingDetailsItem;
import com.baidu.umoney.util.ViewUtils;

/**
 * Adapter for the bill detail list of one transaction; every row reads from data.summary.bills.
 */
final class BillingDetailsAdapter extends BaseAdapter {

  /**
   * Owning fragment; it supplies the activity used for inflation and the strings and colours for
   * every row.
   */
  final BillingDetailsFragment fragment;

  /**
   * setData replaces this as a whole, and every count, item and row is read from its summary.bills
   * list.
   */
  private BillingDetailsData data = new BillingDetailsData();

  public BillingDetailsAdapter(BillingDetailsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Only swaps the reference. The list does not redraw until the caller invokes
   * notifyDataSetChanged, as BillingEachMonthDataCallback does for its own adapter.
   */
  public final void setData(BillingDetailsData data) {
    this.data = data;
  }

  @Override
  public final int getCount() {
    return data.summary.bills.size();
  }

  /**
   * 获取某个位置的数据项目
   * @param position当前数据的位置
   */
  @Override
  public final Object getItem(int position) {
    // Returns the BillingDetailsItem itself, so callers cast it back to that type.
    return data.summary.bills.get(position);
  }

  /**
   * 每个条目的id
   * @param position当前数据的位置
   */
  @Override
  public final long getItemId(int position) {
    // The position doubles as the id, so an id does not stay with its bill when the list changes.
    return position;
  }

  /**
   * 获得每项数据的view
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    BillingDetailsViewHolder viewHolder;
    // Views are inflated and looked up only for a fresh row; a recycled view already carries its
    // holder as its tag.
    if (convertView == null) {
      convertView =
          LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_bill_details_item, null);

      viewHolder = new BillingDetailsViewHolder(this);

//      标题（还款期数，还款日，本月还款金额）
      viewHolder.periodLabel = (TextView) convertView.findViewById(R.id.period_label);
      viewHolder.repaymentDateTv = (TextView) convertView.findViewById(R.id.repayment_date_tv);
      viewHolder.thisMonthRepaymentTv =
          (TextView) convertView.findViewById(R.id.this_month_repayment_tv);
      viewHolder.repaymentDateLabel = (TextView) convertView.findViewById(R.id.repayment_date_label);

      //      本月账单部分
      viewHolder.typeLabel = (TextView) convertView.findViewById(R.id.type_label);
      viewHolder.costCompositionTv = (TextView) convertView.findViewById(R.id.cost_composition_tv);

      // Storing the holder as the tag lets the else branch skip findViewById when the view is
      // reused.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (BillingDetailsViewHolder) convertView.getTag();
    }

    // The date and amount are refilled on every bind. Fields set only inside the status branches
    // keep the recycled row's values when bstatus is none of 112, 80, 48 or 144.
    BillingDetailsItem billingDetailsItem = data.summary.bills.get(position);

    int status = billingDetailsItem.bstatus;

    //    已出账的数据
    String repaymentDate = billingDetailsItem.dueDate;
    String thisMonthRepayment = ViewUtils.formatAmount(billingDetailsItem.thisMonthRepayment);
    viewHolder.repaymentDateTv.setText(repaymentDate);
    viewHolder.thisMonthRepaymentTv.setText(thisMonthRepayment);

//    具体金额信息
    String overDueFee = ViewUtils.formatAmount(billingDetailsItem.overdueFee);

    // A positive fee is formatted, while a zero or negative fee becomes the sentinel "0" that
    // every status branch tests. For example, an overdueFee of 0 selects cost_composition with
    // only principal and service fee, and any positive fee selects over_due_cost_composition with
    // the fee as its third value.
    if (billingDetailsItem.overdueFee > 0) {
      overDueFee = ViewUtils.formatAmount(billingDetailsItem.overdueFee);
    } else {
      overDueFee = "0";
    }

    // A negative principal is shown as "0.00"; zero and positive values go through formatAmount.
    String principal = "0.00";
    if (billingDetailsItem.principal < 0) {
      principal = "0.00";
    } else {
      principal = ViewUtils.formatAmount(billingDetailsItem.principal);
    }

    String serviceFee = ViewUtils.formatAmount(billingDetailsItem.serviceFee);

    // bstatus picks the label text, the period format and the colour set. Branches 112, 80 and 48
    // each set the colour of periodLabel, but 144 does not.
    if (status == 112) {
      //  112为M月期,N已出账未还款

      Spanned spanned = Html.fromHtml(String.format(fragment.getString(R.string.period),
          billingDetailsItem.period, data.summary.bills.size()));
      // The period format is filled with this bill's period and the total bill count, for example
      // 3 and 12 for the third of twelve bills. It is parsed as HTML, so markup in the resource
      // styles the result.
      viewHolder.periodLabel.setText(spanned);
      viewHolder.periodLabel.setTextColor(fragment.activity.getResources().getColor(R.color.color_f69));
      viewHolder.typeLabel.setText(R.string.no_repayment2);
      viewHolder.typeLabel.setTextColor(fragment.getResources().getColor(R.color.color_f69));
      viewHolder.thisMonthRepaymentTv.setTextColor(fragment.getResources().getColor(R.color.color_f69));
      viewHolder.repaymentDateLabel.setTextColor(fragment.getResources().getColor(R.color.color_66));
      viewHolder.repaymentDateTv.setTextColor(fragment.getResources().getColor(R.color.color_66));

      // The same cost rule runs in every branch: the three-value overdue string when the fee
      // sentinel is not "0", otherwise the two-value string.
      if (!overDueFee.equals("0")) {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.over_due_cost_composition, principal, serviceFee, overDueFee));
      } else {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.cost_composition, principal, serviceFee));
      }
    } else if (status == 80) {
      //  80为M月期还款中
      Spanned spanned = Html.fromHtml(String.format(fragment.getString(R.string.period),
          billingDetailsItem.period, data.summary.bills.size()));
      viewHolder.periodLabel.setText(spanned);
      viewHolder.periodLabel.setTextColor(fragment.activity.getResources().getColor(R.color.color_f69));
      viewHolder.repaymentDateTv.setTextColor(fragment.getResources().getColor(R.color.color_66));
      viewHolder.thisMonthRepaymentTv.setTextColor(fragment.getResources().getColor(R.color.color_f69));
      viewHolder.typeLabel.setTextColor(fragment.getResources().getColor(R.color.color_b6));
      viewHolder.repaymentDateLabel.setTextColor(fragment.getResources().getColor(R.color.color_66));
      // Styled the same as 112 except that typeLabel reads no_repayment3 and is coloured color_b6.
      viewHolder.typeLabel.setText(R.string.no_repayment3);
      if (!overDueFee.equals("0")) {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.over_due_cost_composition, principal, serviceFee, overDueFee));
      } else {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.cost_composition, principal, serviceFee));
      }
    } else if (status == 48) {
      //  48为、M月期已成功
      // Paid rows use the period_dis format and grey colour (color_b6) for every field.
      Spanned spanned = Html.fromHtml(String.format(fragment.getString(R.string.period_dis),
          billingDetailsItem.period, data.summary.bills.size()));
      viewHolder.periodLabel.setText(spanned);
      viewHolder.periodLabel.setTextColor(fragment.activity.getResources().getColor(R.color.color_b6));
      viewHolder.repaymentDateTv.setTextColor(fragment.getResources().getColor(R.color.color_b6));
      viewHolder.thisMonthRepaymentTv.setTextColor(fragment.getResources().getColor(R.color.color_b6));
      viewHolder.typeLabel.setTextColor(fragment.getResources().getColor(R.color.color_b6));
      viewHolder.repaymentDateLabel.setTextColor(fragment.getResources().getColor(R.color.color_b6));
      // The cost breakdown still follows the overdue-fee rule, so a paid bill with a positive fee
      // still lists that fee.
      viewHolder.typeLabel.setText(R.string.bill_status_paid);
      if (!overDueFee.equals("0")) {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.over_due_cost_composition, principal, serviceFee, overDueFee));
      } else {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.cost_composition, principal, serviceFee));
      }
    } else if (status == 144) {
      //  144为M月期已逾期
      // Overdue rows use period_red and leave the colour of periodLabel unchanged, so a recycled
      // row keeps its earlier colour.
      Spanned spanned = Html.fromHtml(String.format(fragment.getString(R.string.period_red),
          billingDetailsItem.period, data.summary.bills.size()));
      viewHolder.periodLabel.setText(spanned);
      viewHolder.repaymentDateTv.setTextColor(fragment.getResources().getColor(R.color.color_fa4));
      viewHolder.thisMonthRepaymentTv.setTextColor(fragment.getResources().getColor(R.color.color_fa4));
      viewHolder.typeLabel.setTextColor(fragment.getResources().getColor(R.color.color_fa4));
      viewHolder.repaymentDateLabel.setTextColor(fragment.getResources().getColor(R.color.color_fa4));
      // The date, amount, type label and date label all take color_fa4 for an overdue bill.
      viewHolder.typeLabel.setText(R.string.bill_status_overdue);
      if (!overDueFee.equals("0")) {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.over_due_cost_composition, principal, serviceFee, overDueFee));
      } else {
        viewHolder.costCompositionTv.setText(
            fragment.getString(R.string.cost_composition, principal, serviceFee));
      }
    }

    // Forces the row visible whatever visibility the recycled view carried.
    convertView.setVisibility(View.VISIBLE);

    return convertView;
  }
}
