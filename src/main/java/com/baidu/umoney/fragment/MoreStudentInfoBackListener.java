/*
 * Sends clicks on its view to the activity's back handling, leaving the extra student info screen
 * as the back key would.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Set back event listener.
 */
final class MoreStudentInfoBackListener implements View.OnClickListener {
    final ApplyTuitionMoreStudentInfoFragment fragment;

    MoreStudentInfoBackListener(ApplyTuitionMoreStudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
