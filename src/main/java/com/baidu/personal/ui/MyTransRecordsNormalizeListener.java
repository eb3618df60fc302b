/*
 * Wraps the base PassNormalize check for the transaction records screen. When the base call
 * returns true, the records are reloaded. Otherwise the host activity is finished, but only if the
 * fragment still has one. It returns false on both paths.
 */
package com.baidu.personal.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class MyTransRecordsNormalizeListener extends PassUtil.PassNormalize {
    final MyTransRecordsFragment fragment;

    MyTransRecordsNormalizeListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNormalize(Context context, int bizId, Map extra) {
        if (super.onNormalize(context, bizId, extra)) {
            fragment.loadRecords(true);
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        return false;
    }
}
