/*
 * Avatar click in MenuFragment. It starts the login activity only when the session has no
 * logged-in user; for a logged-in user the click does nothing.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.UserSession;

final class MenuAvatarLoginClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuAvatarLoginClickListener(MenuFragment menuFragment)
    {
        fragment = menuFragment;
    }

    @Override
    public final void onClick(View view)
    {
        UserSession.getInstance();
        if(!UserSession.isLoggedIn())
            fragment.activity.startLoginActivity();
    }
}
