/*
 * Closes the given popup without reading its pickers, so the fragment's chosen province, city and
 * codes keep their previous values.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.util.PopupDialog;

/**
 * Cancel dialog.
 */
final class LoanAddressCancelListener implements View.OnClickListener {
    final ApplyTuitionLoanAddressFragment fragment;
    private final PopupDialog dialog;

    LoanAddressCancelListener(ApplyTuitionLoanAddressFragment fragment,
                              PopupDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
