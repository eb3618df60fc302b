/*
 * Confirm-button handler for a list picker dialog. On click it takes the Map at the picker's
 * current index in items, hands it to the MapCallback, then closes the dialog.
 */
package com.baidu.umoney.take;

import android.view.View;

import com.baidu.umoney.fragment.MapCallback;
import com.baidu.umoney.util.PopupDialog;

import java.util.List;
import java.util.Map;

import android.widget.NumberPicker;

final class PickerConfirmListener implements View.OnClickListener {

    final TakeBaseActivity activity;
    private final List items;
    private final NumberPicker picker;
    private final MapCallback callback;
    private final PopupDialog dialog;

    PickerConfirmListener(TakeBaseActivity activity, List items, NumberPicker picker, MapCallback callback, PopupDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.picker = picker;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // picker.getValue() is used as an index into items, so the picker range must match the list
        // size or get throws.
        Map selected = (Map)this.items.get(this.picker.getValue());
        // The callback runs before dismiss, so if the lookup or the callback throws, the dialog
        // stays open.
        this.callback.onResult(selected);
        this.dialog.dismiss();
    }
}
