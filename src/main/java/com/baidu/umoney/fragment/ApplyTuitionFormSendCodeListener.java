package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;

/**
 * Send code listener.
 */
final class ApplyTuitionFormSendCodeListener implements View.OnClickListener {
    final ApplyTuitionFragment fragment;

    ApplyTuitionFormSendCodeListener(ApplyTuitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(fragment.activity, "APPLY_TUITION",
            "发送手机验证码");
        fragment.sendVerifyCode(fragment.phoneInput, null, v);
        fragment.codeInput.setText("");
    }
}
