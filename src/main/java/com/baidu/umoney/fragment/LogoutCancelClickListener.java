/*
 * Click handler for the cancel choice of a logout dialog on SettingFragment. It holds the
 * PopupDialog passed in at construction, so a click dismisses that same dialog and leaves the
 * session untouched.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.util.PopupDialog;

/**
 * Only closes the logout confirmation dialog.
 */
final class LogoutCancelClickListener implements android.view.View.OnClickListener {
    final SettingFragment fragment;
    private final PopupDialog helper;

    LogoutCancelClickListener(SettingFragment settingFragment, PopupDialog dialog)
    {
        fragment = settingFragment;
        helper = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        helper.dismiss();
    }
}
