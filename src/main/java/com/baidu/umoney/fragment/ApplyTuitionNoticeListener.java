/*
 * Shows the fragment's dialog with the bank card notice under the generic notice title, with a
 * single close label and no follow-up action.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.R;

/**
 * Opens the bank card notice dialog.
 */
final class ApplyTuitionNoticeListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionNoticeListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The callback is null, so the close button has nothing extra to run.
        fragment.showDialog(fragment.activity.getString(R.string.toast),
            fragment.activity.getString(R.string.notification_bankcard), "",
            fragment.activity.getString(R.string.close), null);
    }
}
