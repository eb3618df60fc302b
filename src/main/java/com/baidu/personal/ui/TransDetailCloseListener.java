package com.baidu.personal.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * The user confirmed closing the transaction.
 */
class TransDetailCloseListener implements View.OnClickListener {
    final TransDetailFragment fragment;

    TransDetailCloseListener(TransDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the confirm prompt 3843 that TransDetailFragment showed before the close request
        // opens its own wait dialog.
        GlobalUtils.safeDismissDialog(fragment.mAct, 3843);
        fragment.closeTrans();
    }
}
