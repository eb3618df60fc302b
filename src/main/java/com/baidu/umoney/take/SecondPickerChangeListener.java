/*
 * Mirrors the picker change into both linked NumberPickers, setting each to the new value. It then
 * invalidates the host view so the redraw shows both pickers at the same index.
 */
package com.baidu.umoney.take;

import android.view.View;

import android.widget.NumberPicker;

final class SecondPickerChangeListener implements NumberPicker.OnValueChangeListener {

    final TakeBaseActivity activity;

    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private final View hostView;

    SecondPickerChangeListener(TakeBaseActivity activity, NumberPicker firstPicker, NumberPicker secondPicker, View hostView) {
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
