package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.util.PopupDialog;

/**
 * Dismisses the dialog.
 */
final class LoanAddressDialogDismissListener implements View.OnClickListener {
    final ApplyTuitionLoanAddressFragment fragment;
    private final PopupDialog dialog;

    LoanAddressDialogDismissListener(ApplyTuitionLoanAddressFragment fragment,
                                     PopupDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
