/*
 * Shows the suffix of the tapped suggestion in the suggestion text.
 */
package com.baidu.fastpay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wallet.core.utils.LogUtil;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeFragment fragment;

    SuggestionItemClickListener(ChargeFragment chargeFragment) {
        this.fragment = chargeFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.d("onItemClick. position = " + position);
        // A tap at or past the end of suffixes does nothing, so a list longer than suffixes cannot
        // cause an out-of-range read.
        if (position < this.fragment.suffixes.size()) {
            this.fragment.suggestionText.setText(this.fragment.suffixes.get(position));
        }
    }
}
