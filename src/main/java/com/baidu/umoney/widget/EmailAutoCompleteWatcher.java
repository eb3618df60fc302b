package com.baidu.umoney.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the offered addresses as the email is typed.
 */
final class EmailAutoCompleteWatcher implements TextWatcher {

	final EmailAutoCompleteLayout layout;

	EmailAutoCompleteWatcher (EmailAutoCompleteLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void beforeTextChanged (CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged (CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged (Editable s) {
		// This runs after each change, setEmail included, so updateSuggestions sees the new text.
		layout.updateSuggestions();
	}
}
