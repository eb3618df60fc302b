/*
 * Retry or close handler for the transaction records screen, chosen by the fragment's errorState.
 * Value 2 reloads the records and value 1 repeats the login check. Any other value finishes mAct,
 * but only when it is non-null.
 */
package com.baidu.personal.ui;

import android.view.View;

class MyTransRecordsClickListener implements View.OnClickListener {
    final MyTransRecordsFragment fragment;

    MyTransRecordsClickListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.errorState == 2) {
            fragment.loadRecords(true);
        } else if (fragment.errorState == 1) {
            fragment.checkLogin(true);
        } else if (fragment.mAct != null) {
            fragment.mAct.finish();
        }
    }
}
