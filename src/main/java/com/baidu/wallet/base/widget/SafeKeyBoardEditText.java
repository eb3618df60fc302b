package com.baidu.wallet.base.widget;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Edit text that takes its input from the wallet's safe keyboard instead of the input method, once
 * initSafeKeyBoardParams has given it a place to show the keyboard. The keyboard opens on focus or
 * tap and closes on back or focus loss, unless it is to stay shown.
 */
public class SafeKeyBoardEditText extends EditText {
    Context context;
    boolean useSafeKeyBoard = true;
    boolean isAlwaysShow = false;
    /**
     * 0 is the digit keyboard, 1 adds the X key.
     */
    int keyBoardType = 0;
    ViewGroup parentView;
    SafeScrollView scrollView;
    View bottomView;
    int gap = 0;
    SafeKeyBoardPopupWindow keyBoardWindow;
    OnMyFocusChangeListener myFocusChangeListener;

    public interface OnMyFocusChangeListener {
        void onMyFocusChange(View view, boolean hasFocus);
    }

    public SafeKeyBoardEditText(Context context) {
        this(context, null);
    }

    public SafeKeyBoardEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setOnFocusChangeListener(new SafeKeyBoardFocusListener(this));
        setOnKeyListener(new SafeKeyBoardKeyListener(this));
    }

    /**
     * The keyboard shows at the bottom of parentView's window. scrollView then scrolls bottomView
     * above it; alwaysShow keeps it up when the focus leaves. A number field gets the digit
     * keyboard, any other the one with the X of ID numbers.
     */
    public void initSafeKeyBoardParams(ViewGroup viewGroup, SafeScrollView safeScrollView, View view, boolean alwaysShow) {
        this.parentView = viewGroup;
        this.scrollView = safeScrollView;
        this.bottomView = view;
        this.isAlwaysShow = alwaysShow;
        // Only the class bits are compared, so variations such as number passwords still get the
        // digit keyboard.
        this.keyBoardType = (getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER ? 0 : 1;
        // The window is created once and reused when the params are set again.
        if (this.keyBoardWindow == null) {
            this.keyBoardWindow = new SafeKeyBoardPopupWindow(this.context);
        }
        // Until this first call, keyBoardWindow is null and the system input method stays in use.
        applyInputMode();
    }

    /**
     * Space in dp kept between bottomView and the keyboard.
     */
    public void setGap(int dp) {
        // 8 dp at density 3.0 gives 24 px; fractions are truncated.
        this.gap = (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setUseSafeKeyBoard(boolean use) {
        this.useSafeKeyBoard = use;
        // Switching off closes an open safe keyboard, so the two keyboards never show together.
        if (!use && this.keyBoardWindow != null && this.keyBoardWindow.isPopupWindowShowing()) {
            this.keyBoardWindow.dismissKeyBoard(this);
        }
        applyInputMode();
    }

    public void setOnMyFocusChangeListener(OnMyFocusChangeListener onMyFocusChangeListener) {
        this.myFocusChangeListener = onMyFocusChangeListener;
    }

    private void applyInputMode() {
        if (Build.VERSION.SDK_INT >= 21) {
            // This is only available from API 21. On older systems the input method is hidden
            // explicitly on tap instead.
            setShowSoftInputOnFocus(!(this.useSafeKeyBoard && this.keyBoardWindow != null));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Super runs first, so focus and cursor are settled before the keyboard decision.
        boolean handled = super.onTouchEvent(motionEvent);
        // A tap on the focused field brings back a keyboard closed by back or by its close key.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.useSafeKeyBoard && isFocused() && this.keyBoardWindow != null && !this.keyBoardWindow.isPopupWindowShowing()) {
            GlobalUtils.hideInputMethod(this.context, this);
            this.keyBoardWindow.showKeyBoard(this.parentView, this, this.keyBoardType);
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing here keeps the popup from outliving the field's window and restores the scroll
        // view's padding.
        if (this.keyBoardWindow != null && this.keyBoardWindow.isPopupWindowShowing()) {
            this.keyBoardWindow.dismissKeyBoard(this);
        }
        super.onDetachedFromWindow();
    }
}
