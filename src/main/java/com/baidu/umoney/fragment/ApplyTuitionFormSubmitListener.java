package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Submit event listener.
 */
final class ApplyTuitionFormSubmitListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionFormSubmitListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
