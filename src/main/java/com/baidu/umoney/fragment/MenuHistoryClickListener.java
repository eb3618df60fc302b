package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

/**
 * Despite the class name, this opens the setting fragment with no transition.
 */
final class MenuHistoryClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuHistoryClickListener(MenuFragment menufragment)
    {
        fragment = menufragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.showFragment(MainActivity.FRAGMENT_SETTING, false, TransitionType.NONE, null);
    }
}
