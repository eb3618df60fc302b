/*
 * Runs the home page's timed work, keyed by the message's what. Message 1 advances the banner
 * pager and re-arms the scroll, and 2 re-requests user info on a 2500 ms loop. Messages 3 and 4
 * show the cash and tuition covers, and are dropped without retry while the bill list is
 * refreshing.
 */
package com.baidu.umoney.fragment;

import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.util.UserPreferences;

/**
 * Handler 第一个消息 Banner自动滚动 第二个消息请求用户信息 第三个消息借款气泡 第四个消息学费气泡
 */
final class HomeFragmentHandler extends Handler {
    final HomeFragment fragment;

    HomeFragmentHandler(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clears queued scroll messages so that only one advance is pending before
                // startBannerScroll is called again.
                fragment.handler.removeMessages(1);
                int bannerCount = fragment.bannerAdapter.getCount();
                // With fewer than two banners nothing scrolls and startBannerScroll is not called,
                // so the auto-scroll stops.
                if (bannerCount >= 2) {
                    int nextPage = 1 + fragment.bannerViewPager.getCurrentItem();
                    // Past page 1200 the index is pulled back toward 672 with the same remainder
                    // of (page − 672) by the count: with 4 banners, page 1201 becomes 672 + 529 %
                    // 4 = 673.
                    if (nextPage > 1200)
                        nextPage = 672 + (nextPage - 672) % bannerCount;
                    fragment.bannerViewPager.setCurrentItem(nextPage, true);
                    fragment.startBannerScroll();
                }
                break;
            case 2:
                fragment.handler.removeMessages(2);
                // userInfoReloads counts the reloads. Requests repeat every 2500 ms only
                // while it is at most 6 and the fragment is visible.
                if (fragment.userInfoReloads <= 6 && fragment.isVisible()) {
                    fragment.handler.sendEmptyMessageDelayed(2, 2500L);
                    fragment.userInfoReloads = 1 + fragment.userInfoReloads;
                    fragment.loadUserInfo(false);
                }
                break;
            case 3:
                if (!fragment.billListView.isRefreshing()) {
                    if (!UserPreferences.isCashBubbleEnabled(fragment.activity))
                        HomeFragment.showCashCover(fragment);
                }
                break;
            case 4:
                if (!fragment.billListView.isRefreshing()) {
                    // The shown flag is stored per account under "tuitionbubble" plus the session
                    // uid and defaults to false; msg.obj must carry the anchor View.
                    if (!PreferenceManager
                            .getDefaultSharedPreferences(fragment.activity)
                            .getBoolean(
                                    (new StringBuilder())
                                            .append("tuitionbubble")
                                            .append(SapiAccountManager
                                                    .getInstance().getSession(
                                                            "uid")).toString(),
                                    false) && msg.obj != null)
                        HomeFragment.showTuitionCover(fragment, (View) msg.obj);
                }
                break;
        }
    }
}
