/*
 * Setting item in MenuFragment. A click calls showFragment on the fragment's activity with
 * FRAGMENT_SETTING, false for the second flag and a null argument, so no data goes with it.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

/**
 * Opens the setting fragment with no transition.
 */
final class MenuSettingClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuSettingClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.showFragment(MainActivity.FRAGMENT_SETTING, false, TransitionType.NONE, null);
    }
}
