package com.baidu.umoney.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the button whenever the text of a bound text view or edit text changes.
 */
final class ChangeStateTextWatcher implements TextWatcher {

	final ChangeStateButton button;

	ChangeStateTextWatcher (ChangeStateButton button) {
		this.button = button;
	}

	@Override
	public final void beforeTextChanged (CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged (CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged (Editable s) {
		// This runs only after the edit is applied, so the button reads the new text, not the old.
		ChangeStateButton.updateEnabledState(button);
	}
}
