/*
 * Confirm handler of the logout dialog on SettingFragment. It dismisses the dialog, logs the
 * session out and clears its user info. It then pops the activity back to home and opens the login
 * screen.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.util.PopupDialog;

final class LogoutClickListener implements android.view.View.OnClickListener {
    final SettingFragment fragment;
    private final PopupDialog helper;

    LogoutClickListener(SettingFragment settingFragment, PopupDialog dialog)
    {
        fragment = settingFragment;
        helper = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        helper.dismiss();
        UserSession.getInstance().logout();
        UserSession.getInstance().setUserInfo(null);
        fragment.activity.popToHome(false);
        fragment.activity.startLoginActivity();
    }
}
