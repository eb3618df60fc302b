package com.baidu.umoney;

import com.baidu.umoney.util.ViewUtils;
import com.slidingmenu.lib.SlidingMenu;

/**
 * Hides the keyboard when the menu starts to open, so it does not cover the menu.
 */
final class CustomSlideListener implements SlidingMenu.OnOpenListener {

    final MainActivity activity;

    CustomSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        // Runs as the menu begins to open, so the keyboard is gone before the menu shows.
        ViewUtils.hideSoftInput(activity);
    }
}
