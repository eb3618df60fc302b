package com.baidu.personal.ui;

import android.view.View;

import com.baidu.paysdk.api.BaiduPay;

/**
 * A card not yet verified is completed on the bind-card page; the detail page hears how it ended.
 */
class AuthButtonClickListener implements View.OnClickListener {
    final BankCardDetailFragment fragment;

    AuthButtonClickListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment itself is passed as the bind listener, so the outcome comes back to the
        // detail page.
        BaiduPay.getInstance().bindCard(fragment.mAct, fragment);
    }
}
