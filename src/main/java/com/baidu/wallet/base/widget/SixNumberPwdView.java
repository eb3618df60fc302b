package com.baidu.wallet.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Six boxes for the six-digit pay password. The digits go into the hidden safe-keyboard field
 * "pwd_input" laid over the boxes; each box shows a dot once its digit is typed.
 */
public class SixNumberPwdView extends LinearLayout implements TextWatcher {
    private final SafeKeyBoardEditText pwdInput;
    private final View[] pwdDots = new View[6];
    private final List<OnPwdChangedListener> listeners = new ArrayList<OnPwdChangedListener>();

    public interface OnPwdChangedListener {
        void onPwdChanged(int numbers);
    }

    public SixNumberPwdView(Context context) {
        this(context, null);
    }

    public SixNumberPwdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(ResUtils.layout(context, "wallet_base_view_six_pwd"), this);
        for (int i = 0; i < 6; i++) {
            // The boxes are found by the ids pwd_iv_1 to pwd_iv_6.
            this.pwdDots[i] = findViewById(ResUtils.id(context, "pwd_iv_" + (i + 1)));
        }
        this.pwdInput = (SafeKeyBoardEditText) findViewById(ResUtils.id(context, "pwd_input"));
        this.pwdInput.addTextChangedListener(this);
    }

    public void addSixNumberPwdChangedListenter(OnPwdChangedListener onPwdChangedListener) {
        // Listeners are kept in add order. Adding one twice notifies it twice.
        this.listeners.add(onPwdChangedListener);
    }

    public String getPwd() {
        return this.pwdInput.getText().toString();
    }

    public void resetPwd() {
        // Clearing the field also hides all dots and tells listeners 0 through afterTextChanged.
        this.pwdInput.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        for (int i = 0; i < 6; i++) {
            // Box i shows a dot when i digits come before it. A text longer than six still shows
            // six dots.
            this.pwdDots[i].setVisibility(i < length ? View.VISIBLE : View.INVISIBLE);
        }
        for (OnPwdChangedListener onPwdChangedListener : this.listeners) {
            // Listeners get the length after every change, including deletions and resets.
            onPwdChangedListener.onPwdChanged(length);
        }
    }
}
