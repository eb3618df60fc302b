/*
 * Handles a tap in the area list dialog by reading the map at the tapped index, writing its "area"
 * value into the activity's province view and closing the dialog.
 */
package com.baidu.umoney.take;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class AreaItemClickListener implements AdapterView.OnItemClickListener{

    final AuthEducationActivity activity;
    private final List items;
    private final Dialog dialog;

    AreaItemClickListener(AuthEducationActivity authEducationActivity, List list, Dialog dialog) {
        activity = authEducationActivity;
        items = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        Map<String, String> map = (Map<String, String>) items.get(index);

        // The school text is cleared only when the chosen area differs from the one shown, so a
        // school picked for the old area does not stay.
        if (!map.get("area").equals(activity.provinceView.getText().toString())) {
            activity.schoolView.setText("");
        }

        activity.provinceView.setText(map.get("area"));

        dialog.dismiss();
    }
}
