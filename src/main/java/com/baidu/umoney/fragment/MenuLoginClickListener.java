/*
 * Login item in MenuFragment. It makes the same check as the avatar handler and starts the login
 * activity only if the session has no logged-in user.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.UserSession;

final class MenuLoginClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    MenuLoginClickListener(MenuFragment menuFragment)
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
