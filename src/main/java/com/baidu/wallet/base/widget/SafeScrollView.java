package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that makes room for the safe keyboard: while the keyboard is up its content can
 * scroll over it, and the view to keep in sight is scrolled above the keyboard.
 */
public class SafeScrollView extends ScrollView {
    /**
     * -1 means no keyboard room is added. Otherwise this holds the padding from before the
     * keyboard.
     */
    private int basePaddingBottom = -1;

    public SafeScrollView(Context context) {
        super(context);
    }

    public SafeScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Scrolls so that the view ends gap pixels above a keyboard of the given height at the bottom
     * of the window.
     */
    void showOverKeyBoard(View view, int keyBoardHeight, int gap) {
        // The original padding is saved only once, so repeated shows do not stack keyboard
        // heights.
        if (this.basePaddingBottom < 0) {
            this.basePaddingBottom = getPaddingBottom();
        }
        // The extra padding lets the content scroll far enough to clear the keyboard.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), this.basePaddingBottom + keyBoardHeight);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Take a view at y=1500, 100 high, gap 24, root 1920 and keyboard 600. Then 1500 + 100 +
        // 24 - 1320 = 304 px to scroll.
        int overlap = location[1] + view.getHeight() + gap - (getRootView().getHeight() - keyBoardHeight);
        if (overlap > 0) {
            smoothScrollBy(0, overlap);
        }
    }

    void hideKeyBoard() {
        if (this.basePaddingBottom >= 0) {
            // Only the saved padding is restored; the keyboard height added on top is dropped.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), this.basePaddingBottom);
            this.basePaddingBottom = -1;
        }
    }
}
