/*
 * Back button handler for the improve-limit page, routing the click to the activity's
 * onBackPressed.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class ImproveLimitBackClickListener implements View.OnClickListener {
    final ImproveLimitFragment fragment;

    ImproveLimitBackClickListener(ImproveLimitFragment improveLimitFragment) {
        fragment = improveLimitFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.onBackPressed();
    }
}
