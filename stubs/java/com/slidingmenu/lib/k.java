/*
 * Stand-in for the SlidingMenu library (no registry serves it; not rebuilt): a view that reports
 * the part of itself where touches are its own. The library's one-letter name is kept because
 * widget/BannerViewPager implements it.
 */
package com.slidingmenu.lib;

import android.graphics.Rect;

public interface k {

    Rect a();
}
