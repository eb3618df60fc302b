/*
 * Hides the soft keyboard when a touch begins on the view this listener is attached to on the
 * extra student info screen.
 */
package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

/**
 * Touch outside.
 */
final class MoreStudentInfoTouchListener implements View.OnTouchListener {
    final ApplyTuitionMoreStudentInfoFragment fragment;

    MoreStudentInfoTouchListener(ApplyTuitionMoreStudentInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(fragment.activity);
        }

        // Returning false leaves the touch unconsumed, so fields and buttons under it still react
        // normally.
        return false;
    }
}
