/*
 * Sends clicks on its view to the activity's back handling, leaving the billing details screen as
 * the system back key would.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Back event listener.
 */
final class BillingDetailsBackListener implements View.OnClickListener {
    final BillingDetailsFragment fragment;

    BillingDetailsBackListener(BillingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
