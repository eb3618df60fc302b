/*
 * Sends clicks on its view to the activity's back handling, leaving the loan address screen as the
 * system back key would.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Back event listener.
 */
final class LoanAddressBackListener implements View.OnClickListener {
    final ApplyTuitionLoanAddressFragment fragment;

    LoanAddressBackListener(ApplyTuitionLoanAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
