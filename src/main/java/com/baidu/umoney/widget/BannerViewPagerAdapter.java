/*
 * Pages banner images over a fixed run of 1800 virtual pages. Each virtual position maps to a real
 * item by subtracting 672 and wrapping modulo realCount. Page layouts are inflated once and then
 * reused through ViewRecycler, with an ItemHolder kept in each layout's tag. A page whose real
 * index has an item loads that item's imageUrl through the shared Volley ImageLoader. Any other
 * page shows banner0 or banner1, so an empty list still gives two alternating pictures.
 */
package com.baidu.umoney.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.umoney.R;
import com.baidu.umoney.model.BannerItem;
import com.baidu.umoney.network.ImageLoaderHolder;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends PagerAdapter {

	protected ViewRecycler viewRecycler = new ViewRecycler();

	private Context context;

	private ArrayList items;

	/**
	 * Never zero, because a null or empty list sets it to 2. A BannerViewPager pages only when
	 * this is at least 2.
	 */
	private int realCount;

	public BannerViewPagerAdapter (Context context,
			ArrayList items) {
		this.context = context;
		if (items == null || items.size() == 0) {
			// Gives two pages of built-in pictures, index 0 and 1, when there is nothing to load.
			realCount = 2;
		} else {
			realCount = items.size();
		}
		this.items = items;
	}

	/**
	 * Keeps the image view in the layout's tag so a reused layout skips findViewById.
	 */
	class ItemHolder {

		ImageView imageView;
	}

	public final int getRealCount () {
		return realCount;
	}

	@Override
	public boolean isViewFromObject (View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem (ViewGroup container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		View view = (View) object;
		// The view leaves the pager before it is handed to the recycler, so a later get can add it
		// to the container again.
		viewPager.removeView(view);

		// recycle the object
		viewRecycler.recycle(view);
	}

	public int getCount () {
		// Virtual page count, independent of items. A virtual position maps to (position - 672) %
		// realCount, as in CirclePageIndicator, so the start page 672 shows item 0; e.g. with 3
		// items position 1000 shows item 1.
		return 1800;
	}

	@Override
	public Object instantiateItem (ViewGroup container, int position) {
		RelativeLayout layout = null;
		ItemHolder holder = null;
		int realPosition = 0;
		if (realCount != 0) {
			// Java's % keeps the sign of the dividend, so negative results are wrapped. For
			// example, position 670 with 3 items gives -2 % 3 = -2, and adding 3 gives item 1.
			realPosition = (position - 672) % realCount;
			while (realPosition < 0) {
				realPosition += realCount;
			}
		}
		// A recycled layout comes first; only when none comes back is a new one inflated and given
		// its holder.
		layout = (RelativeLayout) viewRecycler.get(position);
		if (layout == null) {
			layout = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.fragment_home_banner_item, null, false);
			holder = new ItemHolder();
			holder.imageView = (ImageView) layout
					.findViewById(R.id.bannerimage);
			layout.setTag(holder);
		}
		// Read back from the tag for both fresh and recycled layouts.
		holder = (ItemHolder) layout.getTag();
		// True whenever real items exist, because realPosition is below realCount, which then
		// equals the list size.
		if (items != null && items.size() > realPosition) {
			// Shows banner0 while the request is pending and again if it fails.
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.imageView, R.drawable.banner0, R.drawable.banner0);
			ImageLoader imageLoader = ImageLoaderHolder.getImageLoader(context);
			imageLoader.get(((BannerItem) items.get(realPosition)).imageUrl, imageListener);
		} else {
			// Only reached with no items, where realCount is 2, so index 0 shows banner0 and index
			// 1 shows banner1.
			if (realPosition == 0) {
				holder.imageView.setImageResource(R.drawable.banner0);
			} else {
				holder.imageView.setImageResource(R.drawable.banner1);
			}
		}
		container.addView(layout);
		return layout;
	}
}
