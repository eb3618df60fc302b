/*
 * Click handler for the limit-increase button in a home list row: logs a HOME stat event and opens
 * the improve-limit fragment with "DXJ001" as its argument, through the adapter's fragment's
 * activity.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;

final class HomeLimitBoostClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;

    HomeLimitBoostClickListener(HomeListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(adapter.fragment.activity, "HOME", "\u5ea6\u5b66\u91d1\u989d\u5ea6\u63d0\u5347");
        adapter.fragment.activity.showFragment(MainActivity.FRAGMENT_IMPROVE_LIMIT, true, TransitionType.NONE, "DXJ001");
    }
}
