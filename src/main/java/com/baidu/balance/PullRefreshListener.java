package com.baidu.balance;

import com.baidu.wallet.base.widget.PullToRefreshBase;
import com.baidu.wallet.base.widget.PullToRefreshBase.OnRefreshListener;
import com.baidu.wallet.core.utils.LogUtil;

class PullRefreshListener implements OnRefreshListener {

    final BalanceTransActivity activity;
    
    PullRefreshListener(BalanceTransActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Pull down resets currentPage to 0 before loading, so the list restarts from the first page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // clear and refresh
        activity.currentPage = 0;
        LogUtil.d("onActivityCreated. onRefresh. curr page = " + activity.currentPage);
        activity.loadTransList(false);
    }

    /**
     * Pull up keeps currentPage as it is and loads with it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        LogUtil.d("onActivityCreated. onRefresh. curr page = " + activity.currentPage);
        activity.loadTransList(false);
    }

}
