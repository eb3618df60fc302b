package com.baidu.wallet.core;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Button of the DIALOG_TIP_CLOSE tip; confirming only closes it.
 */
class ConfirmListener implements View.OnClickListener {
    final BaseActivity activity;

    ConfirmListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.activity, BaseActivity.DIALOG_TIP_CLOSE);
    }
}
