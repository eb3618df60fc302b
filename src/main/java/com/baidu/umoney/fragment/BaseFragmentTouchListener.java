/*
 * Hides the soft keyboard when a touch begins on the view this listener is attached to, such as a
 * tap outside a text field.
 */
package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

/**
 * Deal with touch event outside text box.
 */
final class BaseFragmentTouchListener implements View.OnTouchListener {
    final BaseFragment fragment;

    BaseFragmentTouchListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(fragment.activity);
        }

        // Returning false leaves the event unconsumed, so the view and its children still handle
        // the touch normally.
        return false;
    }
}
