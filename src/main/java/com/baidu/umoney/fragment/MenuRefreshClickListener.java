package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Despite the class name, this starts the feedback screen.
 */
final class MenuRefreshClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuRefreshClickListener(MenuFragment menufragment)
    {
        fragment = menufragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.startFeedback();
    }
}
