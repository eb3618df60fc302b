/*
 * Click handler that dismisses the given PopupDialog and nothing more; the activity reference is
 * only kept as a field.
 */
package com.baidu.umoney.take;

import android.view.View;

import com.baidu.umoney.util.PopupDialog;

final class DialogDismissListener implements View.OnClickListener {

    final TakeBaseActivity activity;
    private final PopupDialog dialog;

    DialogDismissListener(TakeBaseActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

}
