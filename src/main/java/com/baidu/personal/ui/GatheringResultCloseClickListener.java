/*
 * Close handler for the gathering result screen. It reports false to the shared
 * TransferResultHelper singleton and then finishes the activity.
 */
package com.baidu.personal.ui;

import android.view.View;

import com.baidu.personal.helper.TransferResultHelper;

class GatheringResultCloseClickListener implements View.OnClickListener {
    final GatheringResultActivity activity;

    GatheringResultCloseClickListener(GatheringResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransferResultHelper.getInstance().notifyResult(false);
        activity.finish();
    }
}
