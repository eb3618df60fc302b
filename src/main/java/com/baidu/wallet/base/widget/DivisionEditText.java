package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Number field that spaces its digits into groups while typing. The grouping follows
 * android:maxLength: 13 a mobile number (3-4-4), 24 a card number (groups of 4), 20 an ID number
 * (6-8-rest). Any other length is left unspaced.
 */
public class DivisionEditText extends EditText {
    /**
     * Text shorter than this is not spaced; 0 spaces from the first character.
     */
    int minLength = 0;
    int maxLength;
    private boolean formatEnabled = true;

    public DivisionEditText(Context context) {
        this(context, null);
    }

    public DivisionEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Read from the raw android:maxLength attribute. It is 0 when the view is built in code or
        // the attribute is absent, which leaves the text unspaced.
        this.maxLength = attributeSet == null ? 0 : attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 0);
        // The watcher is added once here, so every instance formats from construction on.
        addTextChangedListener(new DivisionTextWatcher(this));
    }

    public boolean isFormatEnabled() {
        return this.formatEnabled;
    }

    public void setFormatEnabled(boolean enabled) {
        this.formatEnabled = enabled;
    }

    /**
     * Below this many characters the text is left as typed.
     */
    public void setMinLength(int length) {
        this.minLength = length;
    }
}
