package com.baidu.umoney.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the clear icon in step with the text as it is typed or set.
 */
final class ClearEditTextWatcher implements TextWatcher {

	final ClearEditText editText;

	ClearEditTextWatcher (ClearEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged (CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged (CharSequence s, int start, int before, int count) {
		// This runs on every change, setText included, so the icon never lags behind the text.
		editText.updateClearIcon();
	}

	@Override
	public final void afterTextChanged (Editable s) {
	}
}
