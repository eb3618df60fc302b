/*
 * Dismisses the held dialog on any touch of the view it is set on, if the dialog is still showing.
 * Returning false leaves the event unconsumed for the view's own handling.
 */
package com.baidu.umoney.fragment;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * 气泡OnTouch
 */
final class HomeDialogTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    final HomeFragment fragment;

    HomeDialogTouchListener(HomeFragment homeFragment, Dialog dialog) {
        fragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (dialog.isShowing())
            dialog.dismiss();
        return false;
    }
}
