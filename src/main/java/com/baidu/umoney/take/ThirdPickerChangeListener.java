package com.baidu.umoney.take;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Same behaviour as the other picker listeners: the value goes to both pickers and the host is
 * redrawn.
 */
final class ThirdPickerChangeListener implements net.simonvt.numberpicker.h {

    final TakeBaseActivity activity;
    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;
    private final View hostView;

    ThirdPickerChangeListener(TakeBaseActivity activity, NumberPicker firstPicker, NumberPicker secondPicker, View hostView) {
        this.activity = activity;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.hostView = hostView;
    }

    @Override
    public final void a(int value) {
        this.firstPicker.a(value);
        this.secondPicker.a(value);
        // Redraws the host so it shows the updated picker state.
        this.hostView.invalidate();
    }
}
