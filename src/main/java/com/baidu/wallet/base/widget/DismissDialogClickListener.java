/*
 * Click listener that dismisses a dialog through GlobalUtils.safeDismissDialog, passing the
 * fragment's mAct and the fixed id 3851; which view was clicked does not matter.
 */
package com.baidu.wallet.base.widget;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class DismissDialogClickListener implements View.OnClickListener {
    final DialogFragment fragment;

    DismissDialogClickListener(DialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(this.fragment.mAct, 3851);
    }
}
