/*
 * Click handler for the account-locked dialog. It closes the dialog, opens the phone dialer with
 * the help number from string resources, and then shows the pay layout again.
 */
package com.baidu.paysdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class PwdPayHelpListener implements View.OnClickListener {

    final PwdPayActivity activity;

    PwdPayHelpListener(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onClick(View view) {
        GlobalUtils.safeDismissDialog(activity, BaseActivity.DIALOG_ACCOUNT_LOCKED);
        // ACTION_DIAL only pre-fills the dialer; the user still places the call, so no call
        // permission is needed.
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(ResUtils.getString(activity.context, "wallet_base_help_phone_no")).toString())));
        activity.payLayout.setVisibility(View.VISIBLE);
    }
}
