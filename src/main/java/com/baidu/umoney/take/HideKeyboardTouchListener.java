/*
 * Touch listener that hides the soft keyboard for the held activity when a touch begins.
 */
package com.baidu.umoney.take;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

public final class HideKeyboardTouchListener implements View.OnTouchListener{

    final Activity activity;

    public HideKeyboardTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN acts; returning false leaves the event unconsumed, so the view still
        // handles it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(activity);
        }
        return false;
    }
}
