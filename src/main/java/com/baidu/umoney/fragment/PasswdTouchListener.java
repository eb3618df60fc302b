/*
 * Touch handler for PasswdModifyFragment that hides the soft keyboard as soon as a touch starts on
 * the view it is attached to.
 */
package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

final class PasswdTouchListener implements android.view.View.OnTouchListener {
    final PasswdModifyFragment fragment;

    PasswdTouchListener(PasswdModifyFragment passwdModifyFragment)
    {
        fragment = passwdModifyFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            ViewUtils.hideSoftInput(fragment.activity);
        // Returning false leaves the event unconsumed, so the view still gets its own click and
        // focus handling.
        return false;
    }
}
