package com.baidu.umoney.fragment;

import android.view.View;

import net.simonvt.numberpicker.h;

/**
 * Redraw picker view.
 */
final class LoanAddressPickerRedrawListener implements h {
    final ApplyTuitionLoanAddressFragment fragment;
    private final View view;

    LoanAddressPickerRedrawListener(ApplyTuitionLoanAddressFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void a(int pickerValue) {
        view.invalidate();
    }
}
