package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Submit event listener.
 */
final class ApplyTuitionSubmitListener2 implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionSubmitListener2(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
