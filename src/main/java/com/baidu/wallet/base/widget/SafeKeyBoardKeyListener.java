/*
 * Lets the Back key close a SafeKeyBoardEditText's custom keyboard popup. Only a matching
 * ACTION_DOWN returns true and consumes the press; every other key, action or state returns false.
 * The framework then handles it normally, including Back when no safe keyboard is showing.
 */
package com.baidu.wallet.base.widget;

import android.view.KeyEvent;
import android.view.View;

class SafeKeyBoardKeyListener implements View.OnKeyListener {
    final SafeKeyBoardEditText editText;

    SafeKeyBoardKeyListener(SafeKeyBoardEditText safeKeyBoardEditText) {
        this.editText = safeKeyBoardEditText;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Back is consumed only to close a showing safe keyboard.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && this.editText.useSafeKeyBoard && this.editText.keyBoardWindow != null && this.editText.keyBoardWindow.isPopupWindowShowing()) {
            this.editText.keyBoardWindow.dismissKeyBoard(this.editText);
            handled = true;
        }
        return handled;
    }
}
