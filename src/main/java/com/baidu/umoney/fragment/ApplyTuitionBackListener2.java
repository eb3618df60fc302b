package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Back event listener.
 */
final class ApplyTuitionBackListener2 implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionBackListener2(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
