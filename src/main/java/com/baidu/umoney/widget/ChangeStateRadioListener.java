package com.baidu.umoney.widget;

import android.widget.RadioGroup;

/**
 * Re-evaluates the button whenever the checked button of a bound radio group changes.
 */
final class ChangeStateRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ChangeStateButton button;

	ChangeStateRadioListener (ChangeStateButton button) {
		this.button = button;
	}

	@Override
	public final void onCheckedChanged (RadioGroup group, int checkedId) {
		// The checked id is ignored; the button works out its enabled state on its own.
		ChangeStateButton.updateEnabledState(button);
	}
}
