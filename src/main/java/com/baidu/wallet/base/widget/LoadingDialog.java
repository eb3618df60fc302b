package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Spinner with a loading text, shown while a request runs. Whether back cancels it is set by the
 * screen that shows it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, ResUtils.style(context, "bd_wallet_custom_dialog_theme"));
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.layout(context, "wallet_base_layout_loading_dialog"));
        // Outside touches never close it; only back can, if the screen allows.
        setCanceledOnTouchOutside(false);
    }
}
