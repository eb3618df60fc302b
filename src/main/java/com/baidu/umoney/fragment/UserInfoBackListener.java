package com.baidu.umoney.fragment;

import android.view.View;

/**
 * Title-left button of the user info page: a root page opens the menu, any other goes back.
 */
final class UserInfoBackListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    UserInfoBackListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isRoot is read on every tap, so changing it later changes what the button does.
        if (fragment.isRoot) {
            fragment.activity.toggle();
        } else {
            fragment.activity.onBackPressed();
        }
    }
}
