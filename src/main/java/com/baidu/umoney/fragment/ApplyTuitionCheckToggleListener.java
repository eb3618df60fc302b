/*
 * Makes a click on the view this listener is attached to invert the fragment's agreement checkbox,
 * so that view works as an extra touch target.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Toggle check event.
 */
final class ApplyTuitionCheckToggleListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionCheckToggleListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.agreeBox.setChecked(!fragment.agreeBox.isChecked());
    }
}
