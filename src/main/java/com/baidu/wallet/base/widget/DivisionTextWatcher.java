/*
 * Regroups a DivisionEditText's text with spaces as the user types. For each edit,
 * beforeTextChanged records the old length and space count, and onTextChanged copies the new text
 * into buffer and decides whether to reformat. afterTextChanged then strips all spaces, inserts
 * separators at positions set by maxLength, writes the text back and restores the cursor. The
 * callbacks share buffer and counters, so they rely on running in that order.
 */
package com.baidu.wallet.base.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class DivisionTextWatcher implements TextWatcher {
    final DivisionEditText editText;
    private StringBuffer buffer = new StringBuffer();
    private char[] chars = null;
    int beforeLength = 0;
    int afterLength = 0;
    boolean needsFormat = false;
    int selection = 0;
    int beforeSpaceCount = 0;

    DivisionTextWatcher(DivisionEditText divisionEditText) {
        this.editText = divisionEditText;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.afterLength = s.length();
        this.buffer.append(s.toString());
        // A pending reformat is cleared rather than repeated: afterTextChanged's own setText
        // re-enters this watcher while needsFormat is still true, so the nested pass does nothing.
        if (this.afterLength == this.beforeLength || this.afterLength < this.editText.minLength || this.needsFormat) {
            this.needsFormat = false;
        } else {
            this.needsFormat = true;
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.beforeLength = s.length();
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
        this.beforeSpaceCount = 0;
        for (int index = 0; index < s.length(); index++) {
            if (s.charAt(index) == ' ') {
                this.beforeSpaceCount++;
            }
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        int spaceCount = 0;
        if (this.needsFormat && this.editText.isFormatEnabled()) {
            this.selection = this.editText.getSelectionEnd();
            // strip all spaces before regrouping
            int index = 0;
            while (index < this.buffer.length()) {
                if (this.buffer.charAt(index) == ' ') {
                    this.buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }
            // insert group separators according to the field's length type
            if (this.editText.maxLength == 13) {
                spaceCount = 0;
                for (int position = 0; position < this.buffer.length(); position++) {
                    if (position == 3 || position == 8) {
                        this.buffer.insert(position, ' ');
                        spaceCount++;
                    }
                }
            } else if (this.editText.maxLength == 24) {
                spaceCount = 0;
                for (int position = 0; position < this.buffer.length(); position++) {
                    if (position == 4 || position == 9 || position == 14 || position == 19) {
                        this.buffer.insert(position, ' ');
                        spaceCount++;
                    }
                }
            } else if (this.editText.maxLength == 20) {
                spaceCount = 0;
                for (int position = 0; position < this.buffer.length(); position++) {
                    if (position == 6 || position == 15) {
                        this.buffer.insert(position, ' ');
                        spaceCount++;
                    }
                }
            }
            // move the cursor past newly inserted separators
            if (spaceCount > this.beforeSpaceCount) {
                if (spaceCount - this.beforeSpaceCount > 1) {
                    this.selection += spaceCount - this.beforeSpaceCount;
                } else if (this.selection - 1 >= 0 && this.buffer.charAt(this.selection - 1) == ' ') {
                    this.selection += spaceCount - this.beforeSpaceCount;
                }
            }
            this.chars = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.chars, 0);
            String stringBuffer = this.buffer.toString();
            // Text over maxLength is cut, then the cursor is clamped into 0..length so
            // setSelection gets a valid index.
            if (stringBuffer.length() > this.editText.maxLength) {
                stringBuffer = stringBuffer.substring(0, this.editText.maxLength);
            }
            if (this.selection > stringBuffer.length()) {
                this.selection = stringBuffer.length();
            } else if (this.selection < 0) {
                this.selection = 0;
            }
            this.editText.setText(stringBuffer);
            Editable text = this.editText.getText();
            Selection.setSelection(text, this.selection);
            // For the 13-character field, a full 13-character result with beforeLength below the
            // edited text's length pins the cursor to the end.
            if (this.editText.maxLength == 13) {
                if (text.length() == 13 && this.beforeLength < editable.length()) {
                    Selection.setSelection(text, 13);
                }
            }
            this.needsFormat = false;
        }
    }
}
