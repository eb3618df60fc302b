package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Back event listener.
 */
final class ApplyTuitionFormBackListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionFormBackListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
