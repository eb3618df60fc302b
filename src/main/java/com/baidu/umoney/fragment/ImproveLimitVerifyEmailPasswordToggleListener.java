/*
 * Show-password switch for the email verify page. Each change logs a stat event and sets the input
 * type of the fragment's passwordInput: plain text when checked, masked password text when
 * unchecked.
 */
package com.baidu.umoney.fragment;

import android.text.InputType;
import android.widget.CompoundButton;

import com.baidu.mobstat.StatService;

/**
 * 显示密码点击事件
 */
final class ImproveLimitVerifyEmailPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ImproveLimitVerifyEmailFragment fragment;

    ImproveLimitVerifyEmailPasswordToggleListener(ImproveLimitVerifyEmailFragment verifyFragment) {
        fragment = verifyFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StatService.onEvent(fragment.activity, "IMPROVE_LIMIT", "信用卡账单邮箱页面点击密码明文暗文切换按钮");
        // Plain text shows the password; the password variation masks it.
        if (isChecked)
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        else
            fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
