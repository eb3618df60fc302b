/*
 * Pull-to-refresh listener for the home list. Each pull logs a HOME stat event and requests user
 * info again through the fragment's loadUserInfo(false).
 */
package com.baidu.umoney.fragment;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉事件
 */
final class HomePullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeFragment fragment;

    HomePullRefreshListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        StatService.onEvent(fragment.activity, "HOME", "\u4e0b\u62c9\u5237\u65b0");
        fragment.loadUserInfo(false);
    }
}
