/*
 * Copies a tapped history entry into the phone input with the cursor at its end, and shows history
 * entry 0 in the suggestion text.
 */
package com.baidu.fastpay.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeFragment fragment;

    HistoryItemClickListener(ChargeFragment chargeFragment) {
        this.fragment = chargeFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 and positions at or past the history list's size are ignored.
        if (position > 0 && position < this.fragment.historyList.size()) {
            this.fragment.phoneInput.setText(this.fragment.historyList.get(position));
            this.fragment.phoneInput.setSelection(this.fragment.historyList.get(position).length());
            this.fragment.suggestionText.setText(this.fragment.historyList.get(0));
        }
    }
}
