package com.baidu.umoney.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.umoney.R;

/**
 * An email field that offers the typed name at the common mail domains; typing after the '@'
 * narrows the list.
 */
public class EmailAutoCompleteLayout extends FrameLayout {

	private final AutoCompleteTextView editText;
	private final String[] domains;
	private String suggestedName;

	public EmailAutoCompleteLayout (Context context, AttributeSet attrs) {
		super(context, attrs);
		domains = getResources().getStringArray(R.array.email_domains);
		editText = new AutoCompleteTextView(context);
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		editText.setSingleLine(true);
		editText.setHint(R.string.email_hint);
		// Suggestions start from the first character typed.
		editText.setThreshold(1);
		editText.addTextChangedListener(new EmailAutoCompleteWatcher(this));
		addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public final EditText getEditText () {
		return editText;
	}

	public final String getEmail () {
		return editText.getText().toString();
	}

	public final void setEmail (String email) {
		// Passing false skips the field's own filtering for this text.
		editText.setText(email, false);
	}

	// Marks the field wrong until the text changes.
	public final void showError () {
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong_yes, 0);
	}

	final void updateSuggestions () {
		// Any edit clears the wrong mark set by showError.
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		String text = editText.getText().toString();
		int at = text.indexOf('@');
		String name = at < 0 ? text : text.substring(0, at);
		// An empty name offers nothing. A name already offered keeps the current adapter, so
		// "ann@g" after "ann" only narrows the list to "ann@g…".
		if (name.length() == 0 || name.equals(suggestedName)) {
			return;
		}
		suggestedName = name;
		// Each domain gives one address, in the order of the email_domains array.
		String[] emails = new String[domains.length];
		for (int i = 0; i < domains.length; i++) {
			emails[i] = name + "@" + domains[i];
		}
		ArrayAdapter adapter = new ArrayAdapter(getContext(),
				android.R.layout.simple_dropdown_item_1line, emails);
		editText.setAdapter(adapter);
		// The field filtered the text before this adapter existed, so it is filtered again.
		adapter.getFilter().filter(text, editText);
	}
}
