package com.baidu.paysdk.ui;

import android.view.View;
import android.widget.AdapterView;

class PwdPaySelectListener implements AdapterView.OnItemClickListener {

    final PwdPayActivity activity;

    PwdPaySelectListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position follows the list built in onPrepareDialog: balance, cards, then a new card.
        activity.selectPayment(position);
    }
}
