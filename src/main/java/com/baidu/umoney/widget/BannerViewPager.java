/*
 * A ViewPager for the banner. Once attachSlidingMenu has given it a parent group, it asks that
 * parent not to intercept any gesture it sees. It ignores touches when a BannerViewPagerAdapter
 * reports fewer than two real items.
 */
package com.baidu.umoney.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.k;

public class BannerViewPager extends ViewPager implements k {

	private Rect touchBounds = new Rect();
	
	public SlidingMenu slidingMenu;
	private ViewGroup parentGroup;

	public BannerViewPager (Context context, AttributeSet attrs) {
		super(context, attrs);
		// Blocks focus from reaching the page views, so the child views never take focus while the
		// pager is used.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	public final void attachSlidingMenu (SlidingMenu slidingMenu,
			ViewGroup parentGroup) {
		this.slidingMenu = slidingMenu;
		this.parentGroup = parentGroup;
	}

	@Override
	public boolean onInterceptTouchEvent (@SuppressWarnings("null") MotionEvent event) {
		// The pager's own decision comes first. The request below only changes what the parent may
		// do for the rest of this gesture.
		boolean ret = super.onInterceptTouchEvent(event);
		if (parentGroup != null) {
			// Without attachSlidingMenu this stays null, and the parent can still take horizontal
			// swipes away from the banner.
			parentGroup.requestDisallowInterceptTouchEvent(true);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) {
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof BannerViewPagerAdapter) {
			int realCount = ((BannerViewPagerAdapter) adapter).getRealCount();
			// Consuming the event without passing it on keeps a single banner from scrolling. With
			// an empty item list the adapter reports 2, so swiping still works then.
			if (realCount < 2) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final Rect a () {
		return touchBounds;
	}

}
