package com.baidu.personal.ui;

import android.os.CountDownTimer;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Counts down on the resend button while a code is on its way, then offers to send again.
 */
class SmsCountDownTimer extends CountDownTimer {
    final UnbindCardSmsFragment fragment;

    SmsCountDownTimer(UnbindCardSmsFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down: 59999 ms left shows 59.
        fragment.smsButton.setText(String.format(
                ResUtils.getString(fragment.mAct, "wallet_personal_sms_resend_wait"), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        fragment.smsButton.setText(ResUtils.getString(fragment.mAct, "ebpay_get_sms_code"));
        // This is the only place this timer enables the button, so the user cannot send again
        // until the countdown ends.
        fragment.smsButton.setEnabled(true);
    }
}
