package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Untitled dialog in the wallet's prompt style that holds the layout named at construction.
 */
public class DialogHolder extends Dialog {

    public DialogHolder(Context context, String layoutName) {
        super(context, ResUtils.style(context, "EbpayPromptDialog"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // layoutName is a layout resource name resolved at run time.
        setContentView(ResUtils.layout(context, layoutName));
    }

    /**
     * Makes the view close the dialog when clicked; a later setOnClickListener replaces this.
     */
    protected void dismissOnClick(View view) {
        view.setOnClickListener(new PopupDismissClickListener(this));
    }
}
