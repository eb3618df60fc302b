package com.baidu.umoney.fragment;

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
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        StatService.onEvent(fragment.activity, "IMPROVE_LIMIT", "信用卡账单邮箱页面点击密码明文暗文切换按钮");
        // 1 is TYPE_CLASS_TEXT, which shows plain text. 129 is TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD (1 + 128), which masks it.
        if (flag)
            fragment.passwordInput.setInputType(1);
        else
            fragment.passwordInput.setInputType(129);
    }
}
