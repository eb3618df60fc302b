/*
 * Sends clicks on its view to the activity's back handling, leaving the loan info screen.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Back event listener.
 */
final class LoanInfoBackListener implements View.OnClickListener {
    final ApplyTuitionLoanInfoFragment fragment;

    LoanInfoBackListener(ApplyTuitionLoanInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
