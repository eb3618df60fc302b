package com.baidu.balance;

import android.view.View;
import android.widget.AdapterView;

class TransItemClickListener implements AdapterView.OnItemClickListener {

    final BalanceTransActivity activity;
    
    TransItemClickListener(BalanceTransActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Toggles a row between one line and full detail text. expandedPositions records expanded rows
     * by position, and the row view's tag must hold its ViewHolder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BalanceTransActivity.ViewHolder holder = (BalanceTransActivity.ViewHolder) view.getTag();
        if (activity.expandedPositions.contains(position)) {
            holder.detailText.setSingleLine();
            activity.expandedPositions.remove(position);
        } else {
            holder.detailText.setSingleLine(false);
            activity.expandedPositions.add(position);
        }
    }
    

}
