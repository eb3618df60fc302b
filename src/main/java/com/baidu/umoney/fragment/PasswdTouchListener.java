package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

/**
 * Hides the keyboard when a touch starts; returns false so the touch still reaches the view.
 */
final class PasswdTouchListener implements android.view.View.OnTouchListener {
    final PasswdModifyFragment fragment;

    PasswdTouchListener(PasswdModifyFragment passwdmodifyfragment)
    {
        fragment = passwdmodifyfragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 0 is MotionEvent.ACTION_DOWN.
        if(motionevent.getAction() == 0)
            ViewUtils.hideSoftInput(fragment.activity);
        return false;
    }
}
