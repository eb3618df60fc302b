package com.baidu.wallet.base.widget;

import android.view.KeyEvent;
import android.view.View;

class SafeKeyBoardKeyListener implements View.OnKeyListener {
    final SafeKeyBoardEditText editText;

    SafeKeyBoardKeyListener(SafeKeyBoardEditText safeKeyBoardEditText) {
        this.editText = safeKeyBoardEditText;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = false;
        // Back is consumed only to close a showing safe keyboard.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && this.editText.useSafeKeyBoard && this.editText.keyBoardWindow != null && this.editText.keyBoardWindow.isPopupWindowShowing()) {
            this.editText.keyBoardWindow.dismissKeyBoard(this.editText);
            z = true;
        }
        return z;
    }
}
