/*
 * Click handler from MenuFragment that hands off to the hosting activity's startFeedback; the
 * fragment is held only to reach that activity.
 */
package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Starts the feedback screen.
 */
final class MenuFeedbackClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuFeedbackClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activity.startFeedback();
    }
}
