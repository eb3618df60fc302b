/*
 * Inserts the text of a pressed key, taken from keyView's tag, into the popup window's edit text
 * at the current selection, replacing any selected range. A negative selection start leaves the
 * text untouched.
 */
package com.baidu.wallet.base.widget;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

class SelectionInsertRunnable implements Runnable {
    final SafeKeyBoardPopupWindow window;
    final View keyView;

    SelectionInsertRunnable(SafeKeyBoardPopupWindow safeKeyBoardPopupWindow, View view) {
        this.window = safeKeyBoardPopupWindow;
        this.keyView = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        int selectionStart = this.window.editText.getSelectionStart();
        int selectionEnd = this.window.editText.getSelectionEnd();
        Editable text = this.window.editText.getText();
        if (selectionStart >= 0) {
            // Example: with 1234 and selection 1..3, key tag 9 gives 194.
            if (selectionStart < selectionEnd) {
                text.replace(selectionStart, selectionEnd, this.keyView.getTag().toString(), 0, this.keyView.getTag().toString().length());
            } else if (selectionStart == selectionEnd) {
                text.replace(selectionStart, selectionStart, this.keyView.getTag().toString(), 0, this.keyView.getTag().toString().length());
            } else {
                // A reversed selection is replaced from its lower end, then the cursor is set to
                // the selection end plus the inserted length.
                text.replace(selectionEnd, selectionStart, this.keyView.getTag().toString(), 0, this.keyView.getTag().toString().length());
                Selection.setSelection(this.window.editText.getEditableText(), this.window.editText.getSelectionEnd() + this.keyView.getTag().toString().length());
            }
        }
    }
}
