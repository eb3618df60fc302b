/*
 * Back button of SettingFragment: a click runs the hosting activity's onBackPressed, as the device
 * back key would.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class SettingBackClickListener implements android.view.View.OnClickListener {
    final SettingFragment fragment;

    SettingBackClickListener(SettingFragment settingFragment)
    {
        fragment = settingFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.onBackPressed();
    }
}
