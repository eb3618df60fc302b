/*
 * Back button handler for the email verify page, passing the click to the activity's
 * onBackPressed.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class ImproveLimitVerifyEmailBackClickListener implements View.OnClickListener {
    final ImproveLimitVerifyEmailFragment fragment;

    ImproveLimitVerifyEmailBackClickListener(ImproveLimitVerifyEmailFragment verifyFragment) {
        fragment = verifyFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.onBackPressed();
    }
}
