package com.baidu.umoney;

import android.view.View;

/**
 * Either button of the confirm dialog closes it.
 */
final class DismissDialogListener implements View.OnClickListener {

    final BaseActivity activity;

    DismissDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only dismisses; any action for the button has to run elsewhere.
        activity.confirmDialog.dismiss();
    }
}
