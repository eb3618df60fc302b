package com.baidu.umoney.widget;

import android.view.View;

/**
 * Shows the page of the clicked tab.
 */
final class PagerSlidingTabStripClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip strip;
	private final int position;

	PagerSlidingTabStripClickListener (PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick (View v) {
		// This goes through the pager, so the strip updates from the pager's callbacks.
		strip.pager.setCurrentItem(position);
	}
}
