package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

/**
 * Repay button: logs a HOME stat event and opens monthly billing, passing the bill item's pid.
 */
final class HomeRepayClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final String productId;

    HomeRepayClickListener(HomeListAdapter listAdapter, String pid) {
        adapter = listAdapter;
        productId = pid;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(adapter.fragment.activity, "HOME", "\u5ea6\u5b66\u91d1\u8fd8\u6b3e");
        adapter.fragment.activity.showFragment(MainActivity.FRAGMENT_BILLING_EACH_MONTH, true, TransitionType.NONE, productId);
    }
}
