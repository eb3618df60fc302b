package com.baidu.umoney.fragment;

final class HomeSlidingMenuCloseListener implements com.slidingmenu.lib.o {
    final HomeFragment fragment;

    HomeSlidingMenuCloseListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void a() {
        // Pauses banner auto-scroll whenever this callback fires.
        fragment.pauseBannerScroll();
    }
}
