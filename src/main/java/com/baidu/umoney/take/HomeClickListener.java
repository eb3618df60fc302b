/*
 * Click listener that logs a "return to home" analytics event under TAKE_FINSH, then sends the
 * finish screen back to the main screen.
 */
package com.baidu.umoney.take;

import android.view.View;

import com.baidu.mobstat.StatService;

final class HomeClickListener implements View.OnClickListener{

    final TakeFinishActivity activity;

    HomeClickListener(TakeFinishActivity takeFinishActivity) {
        activity = takeFinishActivity;
    }

    @Override
    public final void onClick(View v) {
        StatService.onEvent(activity, "TAKE_FINSH", "返回首页");

        activity.returnToMain();
    }
}
