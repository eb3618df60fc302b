package com.baidu.umoney.widget;

import android.support.v4.view.ViewPager;

/**
 * An indicator that follows the pages of a ViewPager it listens to.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
