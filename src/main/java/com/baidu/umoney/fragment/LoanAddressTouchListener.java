/*
 * Hides the soft keyboard when a touch begins on the view this listener is attached to on the loan
 * address screen.
 */
package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

/**
 * Hides the soft keyboard on touch down.
 */
final class LoanAddressTouchListener implements View.OnTouchListener {
    final ApplyTuitionLoanAddressFragment fragment;

    LoanAddressTouchListener(ApplyTuitionLoanAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(fragment.activity);
        }
        // Returning false leaves the touch unconsumed, so normal handling such as focusing a field
        // still happens.
        return false;
    }
}
