/*
 * Hides the soft keyboard when a touch begins on the view this listener is attached to on the loan
 * info screen.
 */
package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

/**
 * Touch outside.
 */
final class LoanInfoTouchListener implements View.OnTouchListener {
    final ApplyTuitionLoanInfoFragment fragment;

    LoanInfoTouchListener(ApplyTuitionLoanInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(fragment.activity);
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
