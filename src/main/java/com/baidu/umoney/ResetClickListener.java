package com.baidu.umoney;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    final PwdResetActivity activity;

    ResetClickListener(PwdResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.submitReset();
    }
}
