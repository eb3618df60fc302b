/*
 * Handles pull-to-refresh on the monthly bill list. A logged-out session sends the user to the
 * login activity; otherwise the fragment reloads its bills.
 */
package com.baidu.umoney.fragment;

import com.baidu.umoney.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BillingEachMonthRefreshListener implements PullToRefreshBase.OnRefreshListener {

  final BillingEachMonthFragment fragment;

  BillingEachMonthRefreshListener(BillingEachMonthFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase refreshView) {
    // The session singleton is checked on each pull rather than cached.
    UserSession session = UserSession.getInstance();
    if (!session.isLoggedIn()) { //如果没有登录进行登录操作
      fragment.activity.startLoginActivity();
    } else {
      fragment.refreshBills();
    }
  }
}
