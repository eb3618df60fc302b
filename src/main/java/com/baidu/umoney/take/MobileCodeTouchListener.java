/*
 * Touch listener for the mobile-code screen that hides the soft keyboard on ACTION_DOWN.
 */
package com.baidu.umoney.take;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

final class MobileCodeTouchListener implements View.OnTouchListener{

    final AuthMobileCodeActivity activity;

    MobileCodeTouchListener(AuthMobileCodeActivity authMobileCodeActivity) {
        activity = authMobileCodeActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ViewUtils.hideSoftInput(activity);
        }
        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles it.
        return false;
    }
}
