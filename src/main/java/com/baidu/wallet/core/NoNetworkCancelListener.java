package com.baidu.wallet.core;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Cancel button of the no-network dialog: closes the dialog and leaves the page as it is.
 */
class NoNetworkCancelListener implements View.OnClickListener {
    final BaseActivity activity;

    NoNetworkCancelListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, BaseActivity.DIALOG_NO_NETWORK);
    }
}
