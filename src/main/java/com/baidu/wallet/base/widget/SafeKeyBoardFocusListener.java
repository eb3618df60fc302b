/*
 * Switches keyboards as a SafeKeyBoardEditText gains or loses focus. On loss, unless isAlwaysShow
 * is set, it closes the custom keyboard window, or hides the system input method when there is no
 * window. On gain with useSafeKeyBoard, it hides the system input method and opens the custom
 * keyboard only if its window has focus and the popup is not already showing.
 */
package com.baidu.wallet.base.widget;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class SafeKeyBoardFocusListener implements View.OnFocusChangeListener {
    final SafeKeyBoardEditText editText;

    SafeKeyBoardFocusListener(SafeKeyBoardEditText safeKeyBoardEditText) {
        this.editText = safeKeyBoardEditText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (!this.editText.isAlwaysShow) {
                if (this.editText.keyBoardWindow != null) {
                    this.editText.keyBoardWindow.dismissKeyBoard(this.editText);
                } else {
                    GlobalUtils.hideInputMethod(this.editText.context, this.editText);
                }
            }
        } else if (this.editText.useSafeKeyBoard) {
            GlobalUtils.hideInputMethod(this.editText.context, this.editText);
            if (this.editText.keyBoardWindow != null && this.editText.keyBoardWindow.hasWindowFocus() && !this.editText.keyBoardWindow.isPopupWindowShowing()) {
                this.editText.keyBoardWindow.showKeyBoard(this.editText.parentView, this.editText, this.editText.keyBoardType);
            }
        }
        // Reached for both gain and loss, whatever happened above.
        if (this.editText.myFocusChangeListener != null) {
            this.editText.myFocusChangeListener.onMyFocusChange(view, hasFocus);
        }
    }
}
