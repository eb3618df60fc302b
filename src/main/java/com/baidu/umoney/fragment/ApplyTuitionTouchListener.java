package com.baidu.umoney.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.umoney.util.ViewUtils;

final class ApplyTuitionTouchListener implements View.OnTouchListener {
	final ApplyTuitionFragment tuitionFragment;

	ApplyTuitionTouchListener(ApplyTuitionFragment fragment) {
		tuitionFragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The keyboard hides on the first touch. Returning false lets
		// scrolling still receive the event.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ViewUtils.hideSoftInput(tuitionFragment.activity);
		return false;
	}
}
