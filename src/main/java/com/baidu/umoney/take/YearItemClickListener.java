/*
 * Handles a tap in the enrollment year list dialog by showing the tapped row's "year" value in the
 * activity's enrollment time view and then dismissing the dialog.
 */
package com.baidu.umoney.take;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class YearItemClickListener implements AdapterView.OnItemClickListener {
    final AuthEducationActivity activity;
    private final List items;
    private final Dialog dialog;

    YearItemClickListener(AuthEducationActivity authEducationActivity, List list, Dialog dialog) {
        activity = authEducationActivity;
        items = list;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // The index is the adapter position, so items must match the dialog's row order.
        Map<String, String> map = (Map<String, String>) items.get(index);

        activity.enrollTimeView.setText(map.get("year"));
        dialog.dismiss();
    }
}
