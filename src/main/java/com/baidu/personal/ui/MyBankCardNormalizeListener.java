/*
 * Wraps the base PassNormalize check for the card list screen. When the base call returns true,
 * the card list is reloaded; otherwise the fragment is finished. It returns false on both paths.
 */
package com.baidu.personal.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class MyBankCardNormalizeListener extends PassUtil.PassNormalize {
    final MyBankCardFragment fragment;

    MyBankCardNormalizeListener(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNormalize(Context context, int bizId, Map extra) {
        if (super.onNormalize(context, bizId, extra)) {
            fragment.refreshCardList();
        } else {
            fragment.finish();
        }

        return false;
    }
}
