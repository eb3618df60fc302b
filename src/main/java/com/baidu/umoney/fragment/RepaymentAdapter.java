/*
 * Backs each transaction tab list in TransactionFragment with RepaymentItem rows. setItems
 * replaces the list as a whole, and callers then call notifyDataSetChanged, as the tab click
 * handlers and TransactionLoadCallback do. getView reuses a RepaymentViewHolder kept in the row's
 * tag. It derives a repaid share from the paid and total money strings and shows that share both
 * as a progress wheel in degrees and as a count of paid periods out of all periods. Every bound
 * row gets a RepaymentClickListener for its own item.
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
import com.baidu.umoney.model.RepaymentItem;
import com.baidu.umoney.widget.ProgressWheel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class RepaymentAdapter extends BaseAdapter {
    final TransactionFragment fragment;
    /**
     * Holds RepaymentItem objects; it starts empty, and setItems swaps in the caller's list by
     * reference.
     */
    private List items;

    public RepaymentAdapter(TransactionFragment transactionFragment)
    {
        items = new ArrayList();
        fragment = transactionFragment;
    }

    // Share of the total that has been repaid; negative amounts count as zero, and an amount that
    // is no number gives a share of zero
    private static double calcRatio(String repaid, String total)
    {
        double ratio = 0.0D;
        try
        {
            double repaidValue = Double.valueOf(repaid);
            if(repaidValue < 0.0D)
                repaidValue = 0.0D;
            // A total of zero or below leaves the share at 0 and avoids a division by zero; for
            // example, a repaid "150" of a total "600" gives 0.25.
            if(Double.valueOf(total) > 0.0D)
                ratio = repaidValue / Double.valueOf(total);
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        return ratio;
    }

    public final void setItems(List list)
    {
        items = list;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position rather than the item; getView takes its item straight from items.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        RepaymentViewHolder holder;
        if(view == null)
        {
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_transaction_tab_list_item, null);
            holder = new RepaymentViewHolder(this, (byte)0);
            holder.progressWheel = (ProgressWheel)view.findViewById(R.id.progressBar);
            holder.progressLabel = (TextView)view.findViewById(R.id.progressBarLabel);
            holder.dateView = (TextView)view.findViewById(R.id.date_tv);
            holder.moneyView = (TextView)view.findViewById(R.id.money_tv);
            holder.repaymentView = (TextView)view.findViewById(R.id.repayment_tv);
            holder.notYetView = (TextView)view.findViewById(R.id.notyet_tv);
            holder.repaidView = (TextView)view.findViewById(R.id.repaid_tv);
            view.setTag(holder);
        } else
        {
            holder = (RepaymentViewHolder)view.getTag();
        }
        if(!items.isEmpty())
        {
            RepaymentItem item = (RepaymentItem)items.get(position);
            String periods = Integer.toString(item.periodCount);
            String repaid = item.paid;
            String total = item.money;
            // Paid periods are the period count times the repaid share; for example, 12 periods
            // with 300 of 1200 repaid gives 12 × 0.25 = 3.0.
            double paidPeriodCount = Double.valueOf(periods) * calcRatio(repaid, total);
            // Rounds half up, so 2.5 shows as 3 and 2.4 as 2.
            String paidPeriods = new BigDecimal(String.valueOf(paidPeriodCount)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            double ratio = calcRatio(repaid, total);
            // The wheel runs from 0 to 360, so a share of 0.25 gives 90; the int cast drops
            // fractions, so 0.999 gives 359.
            holder.progressWheel.setProgress((int)(ratio * 360.0D));
            // period2 takes the paid and total period counts as its two format arguments, for
            // example "3" and "12", and its text is parsed as HTML.
            Spanned spanned = Html.fromHtml(String.format(fragment.getString(R.string.period2), paidPeriods, periods));
            holder.progressLabel.setText(spanned);
            holder.dateView.setText(item.dueDate);
            holder.moneyView.setText(item.money);
            holder.repaymentView.setText(item.currentPeriod);
            holder.notYetView.setText(item.unpaid);
            holder.repaidView.setText(item.paid);
            // Status 12 overrides the label and fills the wheel completely; other statuses keep
            // the computed values and the label's own colour.
            holder.progressLabel.setTextColor(fragment.getResources().getColor(R.color.text_dark));
            if(item.tstatus == 12)
            {
                holder.progressLabel.setTextColor(fragment.getResources().getColor(R.color.color_ffb24a));
                holder.progressLabel.setText(R.string.pay_off);
                holder.progressWheel.setProgress(360);
            }
            // A new listener is set on every bind, so a recycled row always opens the item it now
            // shows.
            view.setOnClickListener(new RepaymentClickListener(this, item));
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
