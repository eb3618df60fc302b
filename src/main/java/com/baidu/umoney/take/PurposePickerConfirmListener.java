/*
 * Confirm-button handler for the purpose picker. On click it puts the chosen option string into a
 * new map under key pur, passes the map to the MapCallback and closes the dialog.
 */
package com.baidu.umoney.take;

import android.view.View;

import com.baidu.umoney.fragment.MapCallback;
import com.baidu.umoney.util.PopupDialog;

import java.util.HashMap;
import java.util.Map;

import android.widget.NumberPicker;

final class PurposePickerConfirmListener implements View.OnClickListener {

    final TakeBaseActivity activity;
    private final String[] options;
    private final NumberPicker picker;
    private final MapCallback callback;
    private final PopupDialog dialog;

    PurposePickerConfirmListener(TakeBaseActivity activity, String[] options, NumberPicker picker, MapCallback callback, PopupDialog dialog) {
        this.activity = activity;
        this.options = options;
        this.picker = picker;
        this.callback = callback;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
        // A fresh map is built on each click, so a callback that keeps it is not affected by later
        // clicks.
        Map params = new HashMap();
        // picker.getValue() indexes options, so the picker range must match the array length.
        params.put("pur", this.options[this.picker.getValue()]);
        callback.onResult(params);
        dialog.dismiss();

    }

}
