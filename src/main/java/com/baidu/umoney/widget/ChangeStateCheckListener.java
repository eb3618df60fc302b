package com.baidu.umoney.widget;

import android.widget.CompoundButton;

/**
 * Re-evaluates the button whenever its bound agree box is checked or unchecked.
 */
final class ChangeStateCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ChangeStateButton button;

	ChangeStateCheckListener (ChangeStateButton button) {
		this.button = button;
	}

	@Override
	public final void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		// isChecked is not passed on; checking and unchecking both trigger the same re-evaluation.
		ChangeStateButton.updateEnabledState(button);
	}
}
