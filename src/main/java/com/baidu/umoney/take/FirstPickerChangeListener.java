/*
 * Keeps two NumberPickers in step. When the watched picker changes, both are set to the new value
 * and the host view is invalidated so it redraws. The same index is applied to each picker.
 */
package com.baidu.umoney.take;

import android.view.View;

import android.widget.NumberPicker;

final class FirstPickerChangeListener implements NumberPicker.OnValueChangeListener {
    final TakeBaseActivity activity;
    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private final View hostView;

    FirstPickerChangeListener(TakeBaseActivity activity, NumberPicker firstPicker, NumberPicker secondPicker, View hostView) {
        this.activity = activity;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.hostView = hostView;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int value) {
        this.firstPicker.setValue(value);
        this.secondPicker.setValue(value);
        this.hostView.invalidate();
    }
}
