package com.baidu.umoney.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.umoney.R;

/**
 * One tab per page of a ViewPager, titled from the adapter's page titles. An indicator under the
 * tabs slides along as the pages scroll, and a tab click shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Package-visible so the tab click listeners can change its page.
	 */
	ViewPager pager;
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int scrollPosition;
	private float scrollOffset;
	private int selectedPosition;
	private int indicatorColor;
	private int underlineColor;
	private int textColor;
	private int selectedTextColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int textSize;

	public PagerSlidingTabStrip (Context context, AttributeSet attrs) {
		super(context, attrs);
		// Tabs stretch to fill the width when they fit.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyDefaultStyle();
	}

	/**
	 * The strip becomes the pager's page change listener.
	 */
	public final void setViewPager (ViewPager pager) {
		this.pager = pager;
		// This replaces any page change listener set on the pager before.
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Needs setViewPager first and an adapter on the pager. Each tab gets weight 1, an equal share
	 * of the row.
	 */
	public final void setupTabs () {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new PagerSlidingTabStripClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
		}
		// The indicator and the highlight start at the pager's current page, which may not be 0.
		scrollPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	public final void applyDefaultStyle () {
		Resources res = getResources();
		indicatorColor = res.getColor(R.color.tab_strip_indicator);
		// The selected text matches the indicator colour until setSelectedTextColor.
		selectedTextColor = indicatorColor;
		underlineColor = res.getColor(R.color.tab_strip_underline);
		textColor = res.getColor(R.color.tab_strip_text);
		indicatorHeight = res.getDimensionPixelSize(R.dimen.tab_strip_indicator_height);
		underlineHeight = res.getDimensionPixelSize(R.dimen.tab_strip_underline_height);
		textSize = res.getDimensionPixelSize(R.dimen.tab_strip_text_size);
		// Safe before setupTabs: with no tabs this only stores the values.
		updateTabStyles();
	}

	/**
	 * Only onDraw reads this, so a redraw is enough; text settings go through updateTabStyles
	 * instead.
	 */
	public final void setUnderlineHeight (int px) {
		underlineHeight = px;
		invalidate();
	}

	public final void setIndicatorHeight (int px) {
		indicatorHeight = px;
		invalidate();
	}

	public final void setIndicatorColor (int color) {
		indicatorColor = color;
		invalidate();
	}

	public final void setTextSize (int px) {
		textSize = px;
		updateTabStyles();
	}

	public final void setSelectedTextColor (int color) {
		selectedTextColor = color;
		updateTabStyles();
	}

	public final void updateTabStyles () {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Sizes are in px, not sp.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
		}
	}

	@Override
	protected void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		// The underline spans the whole tab row, which can be wider than the view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// No indicator is drawn before the tabs exist or when the position is past the last tab.
		if (scrollPosition >= tabsContainer.getChildCount()) {
			return;
		}
		// Between two pages the indicator lies between their tabs by the scroll offset.
		View tab = tabsContainer.getChildAt(scrollPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// The last tab has no next tab, so its indicator stays put.
		if (scrollOffset > 0 && scrollPosition + 1 < tabsContainer.getChildCount()) {
			View next = tabsContainer.getChildAt(scrollPosition + 1);
			// With offset 0.25 between tabs at 0..100 and 100..200, the indicator spans 25..125.
			left += (next.getLeft() - left) * scrollOffset;
			right += (next.getRight() - right) * scrollOffset;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}

	@Override
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
		scrollPosition = position;
		scrollOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected (int position) {
		selectedPosition = position;
		updateTabStyles();
		View tab = tabsContainer.getChildAt(position);
		// Null when a page is selected before setupTabs made its tab.
		if (tab != null) {
			// This centres the tab: a tab at 300, 100 wide, in a 400 wide view scrolls to 150.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged (int state) {
	}
}
