package com.baidu.umoney.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.model.RepaymentItem;

/**
 * Row tap: opens the bill details of this transaction, as the monthly bill rows do.
 */
final class RepaymentClickListener implements View.OnClickListener {
    final RepaymentAdapter adapter;
    private final RepaymentItem item;

    RepaymentClickListener(RepaymentAdapter adapter, RepaymentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // "tid" and "pid" carry the tapped row's transaction and product ids; both go in one
        // Bundle, passed with the second argument true.
        args.putString("tid", item.tid);
        args.putString("pid", item.pid);
        adapter.fragment.activity.showFragment(MainActivity.FRAGMENT_BILLING_DETAILS, true, TransitionType.NONE, args);
    }
}
