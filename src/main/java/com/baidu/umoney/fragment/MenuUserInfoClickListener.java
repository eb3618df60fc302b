/*
 * User-info item in MenuFragment: a click asks the fragment's activity to show FRAGMENT_USER_INFO
 * with no transition, false for the second flag and no argument.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class MenuUserInfoClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuUserInfoClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.showFragment(MainActivity.FRAGMENT_USER_INFO, false, TransitionType.NONE, null);
    }
}
