/*
 * Home item of MenuFragment: a click asks the fragment's activity to pop back to its home screen,
 * passing false.
 */
package com.baidu.umoney.fragment;

import android.view.View;

final class MenuHomeClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuHomeClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.popToHome(false);
    }
}
