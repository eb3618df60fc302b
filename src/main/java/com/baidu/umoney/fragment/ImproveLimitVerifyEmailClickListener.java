/*
 * Click handler for the email verify page's verify button: logs an IMPROVE_LIMIT stat event and
 * then calls the fragment's submit.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;

final class ImproveLimitVerifyEmailClickListener implements View.OnClickListener {
    final ImproveLimitVerifyEmailFragment fragment;

    ImproveLimitVerifyEmailClickListener(ImproveLimitVerifyEmailFragment verifyFragment) {
        fragment = verifyFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "IMPROVE_LIMIT", "信用卡账单邮箱页面点击验证按钮");
        fragment.submit();
    }
}
