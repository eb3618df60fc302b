/*
 * Click handler for the home page's message button: logs a HOME stat event, then asks the
 * fragment's activity to show the message-list fragment with no transition and a null argument.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

/**
 * 站内信点击事件
 */
final class HomeMessageClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeMessageClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "HOME", "\u70b9\u51fb\u6d88\u606f\u6309\u94ae");
        fragment.activity.showFragment(MainActivity.FRAGMENT_MESSAGE_LIST, true, TransitionType.NONE, null);
    }
}
