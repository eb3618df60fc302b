package com.baidu.wallet.base.widget;

import android.content.Context;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Dialog DIALOG_TIP_MOBILE: explains which mobile number the bank card form asks for.
 */
public class PromptTipDialog extends BaseTipDialog {

    public PromptTipDialog(Context context) {
        // The content is fixed at construction; callers only show the dialog.
        super(context);
        setTitleMessage(ResUtils.string(context, "ebpay_bank_bind_phone"));
        setMessage(ResUtils.string(context, "ebpay_mobile_tip"));
    }
}
