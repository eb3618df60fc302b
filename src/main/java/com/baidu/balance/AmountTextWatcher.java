package com.baidu.balance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.wallet.core.utils.StringUtils;

/**
 * Limits the amount field to two decimals and enables next only for a positive amount.
 */
class AmountTextWatcher implements TextWatcher {
    final WithdrawBalanceToBankActivity activity;
    
    AmountTextWatcher(WithdrawBalanceToBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int pointIndex = text.indexOf(".");
        if (pointIndex >= 0) {
            // Truncates rather than rounds, so "12.345" becomes "12.34". setText triggers this
            // watcher again, which then finds no extra digits.
            if (text.length() - pointIndex > 3) { // 只保留2个小数位
                text = text.substring(0, pointIndex + 3);
                activity.amountEdit.setText(text);
                activity.amountEdit.setSelection(text.length());
            }
        }
        // Unparseable text leaves the amount at 0, which disables next.
        float withdrawAmount = 0;
        try {
            withdrawAmount = StringUtils.parseFloat(text.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        
        // withdrawAmount is only updated for a positive value, so a cleared or zero field keeps
        // the last positive one.
        if (!TextUtils.isEmpty(s.toString()) && withdrawAmount > 0) {
            activity.nextButton.setEnabled(true);
            activity.withdrawAmount = text;
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
}
