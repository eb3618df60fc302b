package com.baidu.paysdk.ui.widget;

import android.content.Context;

import com.baidu.wallet.base.widget.BaseTipDialog;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Dialog DIALOG_ITP_SMS: why an SMS verification code may not arrive and what to do.
 */
public class IdentifyCodeGetFailDialog extends BaseTipDialog {

    public IdentifyCodeGetFailDialog(Context context) {
        // The text is fixed here at construction; there is nothing to refresh on later showings.
        super(context);
        setTitleMessage(ResUtils.string(context, "ebpay_get_sms_error"));
        setMessage(ResUtils.string(context, "ebpay_get_sms_error_tip"));
    }
}
