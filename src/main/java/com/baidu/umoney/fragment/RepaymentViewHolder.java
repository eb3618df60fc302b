package com.baidu.umoney.fragment;

import android.widget.TextView;

import com.baidu.umoney.widget.ProgressWheel;

/**
 * Cached views of one transaction row, stored in the row's tag.
 */
final class RepaymentViewHolder {
    /**
     * The views start null; the code creating the holder fills them before storing it in the tag.
     */
    ProgressWheel progressWheel;
    TextView progressLabel;
    TextView dateView;
    TextView moneyView;
    TextView repaymentView;
    TextView notYetView;
    TextView repaidView;

    final RepaymentAdapter adapter;

    /**
     * The byte argument is unused.
     */
    RepaymentViewHolder(RepaymentAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
