/*
 * A Button whose enabled state follows the views bound to it. It is enabled only when
 * manualEnabled is true, the bound check box (if any) is checked, every bound radio group has a
 * selection, and every bound TextView and EditText holds non-blank text. The bind methods replace
 * the stored view lists and attach listeners that are built with this button. updateEnabledState
 * runs the checks in a fixed order and disables the button at the first one that fails.
 */
package com.baidu.umoney.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChangeStateButton extends Button {

	/**
	 * When false, the button stays disabled whatever the bound views hold.
	 */
	boolean manualEnabled = true;

	List editTexts;

	List textViews;

	List radioGroups;

	CheckBox agreeBox;

	public ChangeStateButton (Context context) {
		super(context);
	}

	public ChangeStateButton (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeStateButton (Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// Enables the button only when every bound check box, radio group and text field is filled in
	static void updateEnabledState (ChangeStateButton button) {
		// Checked first, so it overrides every other condition.
		if (!button.manualEnabled) {
			button.setEnabled(false);
		} else if (button.agreeBox != null && !button.agreeBox.isChecked()) {
			button.setEnabled(false);
		} else {
			if (button.radioGroups != null && button.radioGroups.size() > 0) {
				for (int i = 0; i < button.radioGroups.size(); i++) {
					// getCheckedRadioButtonId returns -1 while no button in the group is checked.
					if (((RadioGroup) button.radioGroups.get(i)).getCheckedRadioButtonId() < 0) {
						button.setEnabled(false);
						return;
					}
				}
			}
			if (button.textViews != null && button.textViews.size() > 0) {
				for (int i = 0; i < button.textViews.size(); i++) {
					// Trimming makes text of only spaces count as empty.
					if (TextUtils.isEmpty(((TextView) button.textViews.get(i)).getText().toString().trim())) {
						button.setEnabled(false);
						return;
					}
				}
			}
			if (button.editTexts != null && button.editTexts.size() > 0) {
				for (int i = 0; i < button.editTexts.size(); i++) {
					if (TextUtils.isEmpty(((EditText) button.editTexts.get(i)).getText().toString().trim())) {
						button.setEnabled(false);
						return;
					}
				}
			}
			// Reached only when every bound view passes. Null or empty lists pass, so a button
			// with nothing bound is enabled.
			button.setEnabled(true);
		}
	}

	/**
	 * Passing null removes the box from the checks. setOnCheckedChangeListener replaces any
	 * listener the box already had.
	 */
	public final void bindCheckBox (CheckBox checkBox) {
		agreeBox = checkBox;
		if (agreeBox != null) {
			agreeBox.setOnCheckedChangeListener(new ChangeStateCheckListener(this));
		}
	}

	/**
	 * The stored list is always reset, so a null or empty argument leaves no edit texts to check.
	 * addTextChangedListener adds rather than replaces, so a view bound twice carries two
	 * watchers.
	 */
	public final void bindEditTexts (EditText... views) {
		if (editTexts == null) {
			editTexts = new ArrayList();
		} else {
			editTexts.clear();
		}

		if (views == null || views.length <= 0) {
			return;
		}

		for (EditText editText : views) {
			editText.addTextChangedListener(new ChangeStateTextWatcher(this));
			editTexts.add(editText);
		}
	}

	public final void bindRadioGroups (RadioGroup... views) {
		if (radioGroups == null) {
			radioGroups = new ArrayList();
		} else {
			radioGroups.clear();
		}

		if (views == null || views.length <= 0) {
			return;
		}

		for (RadioGroup radioGroup : views) {
			// setOnCheckedChangeListener replaces whatever listener the group already had.
			radioGroup.setOnCheckedChangeListener(new ChangeStateRadioListener(this));
			radioGroups.add(radioGroup);
		}
	}

	/**
	 * Works like bindEditTexts: the list is reset first, and a watcher is added to each view.
	 */
	public final void bindTextViews (TextView... views) {
		if (textViews == null) {
			textViews = new ArrayList();
		} else {
			textViews.clear();
		}

		if (views == null || views.length <= 0) {
			return;
		}

		for (TextView textView : views) {
			textView.addTextChangedListener(new ChangeStateTextWatcher(this));
			textViews.add(textView);
		}
	}
}
