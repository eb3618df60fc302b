/*
 * Sends clicks on its view to the activity's back handling, so leaving the apply-tuition screen
 * behaves like the system back key.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Listener for the back action.
 */
final class ApplyTuitionToolbarBackListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionToolbarBackListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
