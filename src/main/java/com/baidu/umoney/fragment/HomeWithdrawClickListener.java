/*
 * Click handler for a home row's withdraw button. It logs a HOME stat event, looks up the product
 * at the stored position, and opens either the first-take dialog or the take-tuition screen.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BillItem;

final class HomeWithdrawClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int position;

    HomeWithdrawClickListener(HomeListAdapter listAdapter, int position) {
        adapter = listAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(adapter.fragment.activity, "HOME", "\u5ea6\u5b66\u91d1\u63d0\u73b0");
        // Read from UserSession at click time, so a refresh after binding changes which data is
        // used.
        BillItem billItem = UserSession.getInstance().getUserInfo().products.get(position);
        if (billItem.canEncash())
            HomeFragment.showFirstTakeTuitionDialog(adapter.fragment, billItem);
        else
            HomeFragment.openTakeTuition(adapter.fragment, billItem);
    }
}
