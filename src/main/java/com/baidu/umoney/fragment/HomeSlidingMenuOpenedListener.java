package com.baidu.umoney.fragment;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Told when the menu has opened over the home page.
 */
final class HomeSlidingMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final HomeFragment fragment;

    HomeSlidingMenuOpenedListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    /**
     * Pairs with HomeSlidingMenuClosedListener, which restarts the scroll when the menu closes.
     */
    @Override
    public final void onOpened() {
        // Pauses banner auto-scroll whenever this callback fires.
        fragment.pauseBannerScroll();
    }
}
