package com.baidu.umoney.fragment;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Told when the menu has closed and the home page shows again.
 */
final class HomeSlidingMenuClosedListener implements SlidingMenu.OnClosedListener {
    final HomeFragment fragment;

    HomeSlidingMenuClosedListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    /**
     * Pairs with HomeSlidingMenuOpenedListener, which pauses the same scroll when the menu opens.
     */
    @Override
    public final void onClosed() {
        // Restarts banner auto-scroll whenever this callback fires.
        fragment.startBannerScroll();
    }
}
