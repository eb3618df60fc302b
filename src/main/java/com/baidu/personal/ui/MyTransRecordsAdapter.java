package com.baidu.personal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.personal.datamodel.TransRecord;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

/**
 * Rows of the records list: title, time, signed amount and state.
 */
class MyTransRecordsAdapter extends BaseAdapter {
    final MyTransRecordsFragment fragment;

    MyTransRecordsAdapter(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    /** Yuan with the sign of the money's way: out for a payment, in for a transfer. */
    static String amountText(TransRecord record) {
        // The amount is in fen. For example, a payment of 1050 prints as "-" followed by
        // fenToYuan("1050"). Any type but "pay" gets "+".
        return (record.isPay() ? "-" : "+") + StringUtils.fenToYuan(String.valueOf(record.amount));
    }

    static String statusText(Context context, TransRecord record) {
        // The key joins type and status; for example, a waiting payment reads
        // wallet_personal_trans_status_pay_0. Every pair needs a string resource.
        return ResUtils.getString(context, "wallet_personal_trans_status_" + record.type + "_" + record.status);
    }

    @Override
    public int getCount() {
        return fragment.records.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row is refilled in full, so every field must be set on each call.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(
                ResUtils.layout(context, "wallet_personal_trans_item"), parent, false);
        TransRecord record = fragment.records.get(position);
        ((TextView) row.findViewById(ResUtils.id(context, "wallet_personal_trans_title"))).setText(record.title);
        ((TextView) row.findViewById(ResUtils.id(context, "wallet_personal_trans_time"))).setText(record.create_time);
        ((TextView) row.findViewById(ResUtils.id(context, "wallet_personal_trans_amount"))).setText(amountText(record));
        ((TextView) row.findViewById(ResUtils.id(context, "wallet_personal_trans_status"))).setText(statusText(context, record));
        return row;
    }
}
