/*
 * Touch listener that hides the soft keyboard of its InitPwdActivity when a press starts. It
 * returns false, so the touched view still receives and handles the event normally.
 */
package com.baidu.umoney.take;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

final class InitPwdTouchListener implements View.OnTouchListener {
    final InitPwdActivity activity;

    InitPwdTouchListener(InitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(this.activity);
        }

        return false;
    }
}
