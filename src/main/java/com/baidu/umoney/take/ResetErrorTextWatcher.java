/*
 * Text watcher that clears the cash screen's periods text after every edit of the watched field.
 */
package com.baidu.umoney.take;

import android.text.Editable;
import android.text.TextWatcher;

final class ResetErrorTextWatcher implements TextWatcher{

    final TakeCashActivity activity;

    ResetErrorTextWatcher(TakeCashActivity takeCashActivity) {
        activity = takeCashActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.periodsText.setText("");
    }

    /**
     * The two callbacks below are required by TextWatcher and do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
