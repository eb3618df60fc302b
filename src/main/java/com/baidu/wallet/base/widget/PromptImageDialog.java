package com.baidu.wallet.base.widget;

import android.content.Context;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Dialog DIALOG_IMAGE_TIP: a picture of the card back showing where the security code is.
 */
public class PromptImageDialog extends BaseTipDialog {

    public PromptImageDialog(Context context) {
        // Title, picture and text are looked up by resource name, so renaming a resource means
        // changing these strings.
        super(context);
        setTitleMessage(ResUtils.string(context, "ebpay_cvv2_tip_title"));
        setImage(ResUtils.drawable(context, "ebpay_help_cvv"));
        setMessage(ResUtils.string(context, "ebpay_cvv2_tip"));
    }
}
