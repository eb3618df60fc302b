/*
 * Back button handler for the bank-card verify page; the click goes straight to the activity's
 * onBackPressed with no stat event.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class ImproveLimitVerifyBankCardBackClickListener implements View.OnClickListener {
    final ImproveLimitVerifyBankCardFragment fragment;

    ImproveLimitVerifyBankCardBackClickListener(ImproveLimitVerifyBankCardFragment verifyFragment) {
        fragment = verifyFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.onBackPressed();
    }
}
