package com.baidu.umoney.widget;

import android.view.View;

import java.util.LinkedList;

/**
 * Keeps the pages a pager has destroyed so the next page can reuse one instead of inflating.
 */
public class ViewRecycler {

	/**
	 * The oldest kept view is reused first, and the list has no size limit.
	 */
	private final LinkedList scrapViews = new LinkedList();

	/**
	 * Every page shares one layout, so any kept view fits the position asked for. Null when none
	 * is kept.
	 */
	public final View get (int position) {
		return scrapViews.isEmpty() ? null : (View) scrapViews.removeFirst();
	}

	public final void recycle (View view) {
		scrapViews.addLast(view);
	}
}
