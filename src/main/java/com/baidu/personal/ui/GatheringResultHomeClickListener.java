/*
 * Home handler for the gathering result screen. It opens the wallet balance page, reports true to
 * the shared TransferResultHelper singleton and then finishes the activity. The close handler does
 * the same but reports false and skips the balance page.
 */
package com.baidu.personal.ui;

import android.view.View;

import com.baidu.personal.helper.TransferResultHelper;
import com.baidu.wallet.api.BaiduWallet;

class GatheringResultHomeClickListener implements View.OnClickListener {
    final GatheringResultActivity activity;

    GatheringResultHomeClickListener(GatheringResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaiduWallet.getInstance().accessWalletBalance(activity.getActivity());
        TransferResultHelper.getInstance().notifyResult(true);
        activity.finish();
    }
}
