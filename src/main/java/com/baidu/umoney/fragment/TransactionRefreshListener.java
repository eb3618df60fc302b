/*
 * Pull-to-refresh handler for one tab page of TransactionFragment. It keeps the page index given
 * at construction and passes it to the fragment's loadBills on every pull, so each page refreshes
 * by its own index.
 */
package com.baidu.umoney.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class TransactionRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TransactionFragment fragment;
    private final int position;
    private final PullToRefreshListView listView;

    TransactionRefreshListener(TransactionFragment transactionFragment, int page, PullToRefreshListView listView)
    {
        fragment = transactionFragment;
        position = page;
        this.listView = listView;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView)
    {
        fragment.loadBills(position);
    }
}
