package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;

/**
 * 返回点击事件
 */
final class HomeBackClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeBackClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "HOME", "\u70b9\u51fb\u8fd4\u56de\u6309\u94ae");
        // Logs the stat event before the menu slides, so every tap is counted.
        fragment.activity.toggle();
    }
}
