/*
 * Order item in MenuFragment: a click makes the activity show its FRAGMENT_TRANSACTION screen with
 * no transition, false as the second flag and no argument.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class MenuOrderClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuOrderClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.showFragment(MainActivity.FRAGMENT_TRANSACTION, false, TransitionType.NONE, null);
    }
}
