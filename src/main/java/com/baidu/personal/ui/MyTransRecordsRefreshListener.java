/*
 * Pull-to-refresh handler for the transaction records list. Pulling down sets currentPage to 0
 * before loading, so the list restarts at the first page. Pulling up leaves currentPage as it is
 * and loads again, so paging is left to loadRecords. Both directions pass false to loadRecords.
 */
package com.baidu.personal.ui;

import com.baidu.wallet.base.widget.PullToRefreshBase;
import com.baidu.wallet.core.utils.LogUtil;

class MyTransRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MyTransRecordsFragment fragment;

    MyTransRecordsRefreshListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.currentPage = 0;
        LogUtil.d("onActivityCreated. onRefresh. curr page = " + fragment.currentPage);
        fragment.loadRecords(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        LogUtil.d("onActivityCreated. onRefresh. curr page = " + fragment.currentPage);
        fragment.loadRecords(false);
    }
}
