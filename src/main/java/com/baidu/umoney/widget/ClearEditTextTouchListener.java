package com.baidu.umoney.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the field when a touch ends on the icon at its right. It returns false so the field
 * still handles the touch as usual.
 */
final class ClearEditTextTouchListener implements View.OnTouchListener {

	final ClearEditText editText;

	ClearEditTextTouchListener (ClearEditText editText) {
		this.editText = editText;
	}

	@Override
	public final boolean onTouch (View v, MotionEvent event) {
		// Index 2 is the right drawable. The icon lies in the right padding, so an x past the
		// width minus that padding is on it.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& editText.getCompoundDrawables()[2] != null
				&& event.getX() > editText.getWidth() - editText.getTotalPaddingRight()) {
			editText.clearText();
		}
		return false;
	}
}
