package com.baidu.umoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.umoney.R;

/**
 * The app's header: a left (back or menu) button, the title or two tabs in the middle, and on the
 * right a step progress such as "2/4" or an icon button. Tabs, progress and the right button are
 * hidden until asked for.
 */
public class TitleBar extends FrameLayout {

	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleView;
	private TextView progressView;
	private View tabLayout;
	private TextView leftTab;
	private TextView rightTab;

	public TitleBar (Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this frame means the lookups below search its own children.
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
		leftButton = (ImageView) findViewById(R.id.title_button_left);
		rightButton = (ImageView) findViewById(R.id.title_button_right);
		titleView = (TextView) findViewById(R.id.title_bar_title);
		progressView = (TextView) findViewById(R.id.title_bar_progress);
		tabLayout = findViewById(R.id.title_bar_tabs);
		leftTab = (TextView) findViewById(R.id.title_bar_tab_left);
		rightTab = (TextView) findViewById(R.id.title_bar_tab_right);
	}

	public final void setTitle (int resId) {
		titleView.setText(resId);
	}

	public final void setTitle (String title) {
		titleView.setText(title);
	}

	public final ImageView getLeftButton () {
		return leftButton;
	}

	/**
	 * No setter shows this button, so callers make it visible through this view.
	 */
	public final ImageView getRightButton () {
		return rightButton;
	}

	/**
	 * Shown in place of the title once made visible.
	 */
	public final View getTabLayout () {
		return tabLayout;
	}

	public final TextView getLeftTab () {
		return leftTab;
	}

	public final TextView getRightTab () {
		return rightTab;
	}

	/**
	 * The tabs are seen only once the tab layout is made visible.
	 */
	public final void setOnLeftTabClickListener (View.OnClickListener listener) {
		leftTab.setOnClickListener(listener);
	}

	public final void setOnRightTabClickListener (View.OnClickListener listener) {
		rightTab.setOnClickListener(listener);
	}

	public final void setProgressText (String text) {
		progressView.setText(text);
		// Setting text also shows the progress; nothing in this class hides it again.
		progressView.setVisibility(View.VISIBLE);
	}
}
