package com.baidu.umoney.fragment;

final class HomeSlidingMenuOpenListener implements com.slidingmenu.lib.m {
    final HomeFragment fragment;

    HomeSlidingMenuOpenListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void a() {
        // Restarts banner auto-scroll whenever this callback fires.
        fragment.startBannerScroll();
    }
}
