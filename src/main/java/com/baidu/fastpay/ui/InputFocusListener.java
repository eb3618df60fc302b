/*
 * On focus gain, sets deleteShown and swaps deleteIcon to the delete drawable, unless it is
 * already shown or selecting is set.
 */
package com.baidu.fastpay.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class InputFocusListener implements View.OnFocusChangeListener {
    final ChargeFragment fragment;

    InputFocusListener(ChargeFragment chargeFragment) {
        this.fragment = chargeFragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Empty text counts as digits only and leaves the icon alone, while text containing spaces
        // passes this check.
        if (hasFocus && !this.fragment.deleteShown && !this.fragment.selecting && !TextUtils.isDigitsOnly(this.fragment.phoneInput.getText().toString())) {
            this.fragment.deleteShown = true;
            this.fragment.deleteIcon.setImageResource(ResUtils.drawable(this.fragment.mAct, "wallet_base_delete"));
        }
    }
}
