package com.baidu.wallet.base.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Digit keyboard shown at the bottom of the window in place of the input method, so the typed
 * password never passes through it. Each key's tag is the text it types; type 1 adds the X key of
 * ID numbers.
 */
public class SafeKeyBoardPopupWindow extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final View xKey;
    SafeKeyBoardEditText editText;

    public SafeKeyBoardPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(ResUtils.layout(context, "wallet_base_safekeyboard_popupwindow"), null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View contentView = getContentView();
        // The layout must hold btn0 to btn9, btn_x, btn_del and close; each lookup dereferences
        // its view.
        for (int i = 0; i <= 9; i++) {
            contentView.findViewById(ResUtils.id(context, "btn" + i)).setOnClickListener(this);
        }
        this.xKey = contentView.findViewById(ResUtils.id(context, "btn_x"));
        this.xKey.setOnClickListener(this);
        contentView.findViewById(ResUtils.id(context, "btn_del")).setOnClickListener(this);
        contentView.findViewById(ResUtils.id(context, "close")).setOnClickListener(this);
        // Not focusable, so the edit text keeps the focus and the key events.
        setFocusable(false);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setAnimationStyle(ResUtils.style(context, "bd_wallet_safekeyboard_popwindown_anim"));
    }

    /**
     * The keyboard can only be shown once the window it belongs to has focus.
     */
    public boolean hasWindowFocus() {
        return !(this.context instanceof Activity) || ((Activity) this.context).hasWindowFocus();
    }

    public boolean isPopupWindowShowing() {
        return isShowing();
    }

    public void showKeyBoard(View view, SafeKeyBoardEditText safeKeyBoardEditText, int type) {
        this.editText = safeKeyBoardEditText;
        // INVISIBLE rather than GONE keeps the X key's space, so the other keys stay in the same
        // place for both types.
        this.xKey.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        if (safeKeyBoardEditText.scrollView != null) {
            View contentView = getContentView();
            // The popup's height is only known after measuring, with the screen width fixed and
            // the height free. That height tells the scroll view how much is covered.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(view.getRootView().getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Without a bottomView, the field itself is kept above the keyboard.
            View target = safeKeyBoardEditText.bottomView != null ? safeKeyBoardEditText.bottomView : safeKeyBoardEditText;
            safeKeyBoardEditText.scrollView.showOverKeyBoard(target, contentView.getMeasuredHeight(), safeKeyBoardEditText.gap);
        }
    }

    public void dismissKeyBoard(SafeKeyBoardEditText safeKeyBoardEditText) {
        if (isShowing()) {
            dismiss();
        }
        // Padding is restored even if the popup was already gone.
        if (safeKeyBoardEditText.scrollView != null) {
            safeKeyBoardEditText.scrollView.hideKeyBoard();
        }
    }

    @Override
    public void onClick(View view) {
        // Keys do nothing before the first showKeyBoard has bound a field.
        if (this.editText == null) {
            return;
        }
        int id = view.getId();
        if (id == ResUtils.id(this.context, "close")) {
            dismissKeyBoard(this.editText);
        } else if (id == ResUtils.id(this.context, "btn_del")) {
            // Deletes the selection, or else the character before the cursor.
            Editable text = this.editText.getText();
            // Start and end are taken as min and max because a selection may run backwards.
            int start = Math.min(this.editText.getSelectionStart(), this.editText.getSelectionEnd());
            int end = Math.max(this.editText.getSelectionStart(), this.editText.getSelectionEnd());
            if (start < end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // Any other click is a character key. Its insertion is posted to the field's queue.
            this.editText.post(new SelectionInsertRunnable(this, view));
        }
    }
}
