/*
 * Pages over a fixed array of prebuilt views. Each view is added to the pager when it is
 * instantiated and removed when it is destroyed, and is never recreated. A null array gives zero
 * pages. Returning POSITION_NONE makes notifyDataSetChanged rebuild every page.
 */
package com.baidu.umoney.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class CustomPagerAdapter extends PagerAdapter {
	
	private View[] views;

	public CustomPagerAdapter (View[] views) {
		this.views = views;
	}

	@Override
	public int getCount () {
		return views == null ? 0 : views.length;
	}

	@Override
	public boolean isViewFromObject (View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem (ViewGroup container, int position) {
		// The view itself is the page key that isViewFromObject compares by identity.
		container.addView(views[position]);
		return views[position];
	}

	@Override
	public void destroyItem (ViewGroup container, int position, Object object) {
		container.removeView(views[position]);
	}

	@Override
	public void setPrimaryItem (ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int getItemPosition (Object object) {
		return POSITION_NONE;
	}
}
