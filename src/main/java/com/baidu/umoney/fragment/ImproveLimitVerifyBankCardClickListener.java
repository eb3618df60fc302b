/*
 * Click handler for the verify button on the bank-card page: logs an IMPROVE_LIMIT stat event,
 * then hands the work to the fragment's submit.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;

final class ImproveLimitVerifyBankCardClickListener implements View.OnClickListener {
    final ImproveLimitVerifyBankCardFragment fragment;

    ImproveLimitVerifyBankCardClickListener(ImproveLimitVerifyBankCardFragment verifyFragment) {
        fragment = verifyFragment;
    }

    @Override
    public final void onClick(View view) {
        StatService.onEvent(fragment.activity, "IMPROVE_LIMIT", "\u94F6\u884C\u5361\u9A8C\u8BC1\u9875\u9762\u70B9\u51FB\u9A8C\u8BC1\u6309\u94AE");
        fragment.submit();
    }
}
