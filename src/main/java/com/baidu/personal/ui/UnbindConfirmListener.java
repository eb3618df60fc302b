package com.baidu.personal.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.personal.WalletPlugin;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Confirms the unbind: an account with a pay password types it, one without gets an SMS code to the
 * card's mobile on the next page.
 */
class UnbindConfirmListener implements View.OnClickListener {
    final BankCardDetailFragment fragment;

    UnbindConfirmListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the confirm prompt 3843 before the password check or the next page opens.
        GlobalUtils.safeDismissDialog(fragment.mAct, 3843);
        // With a pay password, the check runs and PasswordSucceedListener continues. Without one,
        // the SMS page gets the card's mobile and number and answers to request code 2.
        if (fragment.hasMobilePwd) {
            PasswordController.getPassWordInstance().checkPwd(fragment.mAct, new PasswordSucceedListener(this));
        } else {
            Bundle args = new Bundle();
            args.putString("extra_phone_no", fragment.bondCard.mobile);
            args.putString("extra_card_no", fragment.bondCard.account_no);
            UnbindCardSmsFragment smsFragment = new UnbindCardSmsFragment();
            smsFragment.setActivity(fragment.mAct);
            fragment.startFragmentForResult(smsFragment, WalletPlugin.FRAGMENT_TAG_UNBIND_SMS, 2, args);
        }
    }
}
