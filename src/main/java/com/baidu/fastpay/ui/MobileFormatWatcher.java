package com.baidu.fastpay.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.baidu.fastpay.controller.ChargeController;

/**
 * Keeps the number spaced 3-4-4 as it is typed, the cursor staying after the same digit. A number
 * still being typed shows no warning.
 */
class MobileFormatWatcher implements TextWatcher {
    final ChargeFragment fragment;

    MobileFormatWatcher(ChargeFragment chargeFragment) {
        this.fragment = chargeFragment;
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String spaced = ChargeController.formatMobile(text);
        // Under 13 characters the number is still being typed, so no warning shows.
        if (spaced.length() < 13) {
            this.fragment.showMobileValid(true);
        }
        // Text that is already spaced returns here, which ends the re-entry caused by replace.
        if (spaced.equals(text)) {
            return;
        }
        int cursor = Selection.getSelectionEnd(s);
        // Counts the digits before the cursor. For example, "1381234" with the cursor at 7 counts
        // 7 digits; in "138 1234" the cursor then lands at 8, after the seventh digit.
        int digits = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits++;
            }
        }
        // Re-enters the watchers with the spaced text.
        s.replace(0, s.length(), spaced);
        int position = 0;
        while (digits > 0 && position < spaced.length()) {
            if (Character.isDigit(spaced.charAt(position++))) {
                digits--;
            }
        }
        Selection.setSelection(s, position);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
