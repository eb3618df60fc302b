/*
 * Copies the country chosen in a popup picker into the fragment and into its country view, then
 * closes the popup.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.util.PopupDialog;

import android.widget.NumberPicker;

/**
 * Confirms the selected country.
 */
final class LoanAddressSelectListener implements View.OnClickListener {
    final ApplyTuitionLoanAddressFragment fragment;
    private final NumberPicker picker;
    private final PopupDialog dialog;

    LoanAddressSelectListener(ApplyTuitionLoanAddressFragment fragment,
                              NumberPicker picker,
                              PopupDialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The picker value indexes countryNames, so the picker's range must match that array's
        // length.
        fragment.countryName = fragment.countryNames[picker.getValue()];
        fragment.countryView.setText(fragment.countryName);
        dialog.dismiss();
    }
}
