package com.baidu.umoney.fragment;

import android.view.View;

import android.widget.NumberPicker;

/**
 * Redraw picker view.
 */
final class LoanAddressPickerRedrawListener implements NumberPicker.OnValueChangeListener {
    final ApplyTuitionLoanAddressFragment fragment;
    private final View view;

    LoanAddressPickerRedrawListener(ApplyTuitionLoanAddressFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int pickerValue) {
        view.invalidate();
    }
}
