package com.baidu.umoney.take;

import android.view.View;

/**
 * Sends a click on the bound view to the activity's back handling.
 */
final class BackClickListener implements View.OnClickListener{

    final TakeFinishActivity activity;

    BackClickListener(TakeFinishActivity takeFinishActivity) {
        activity = takeFinishActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
