package com.baidu.balance;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class BaizhuanfenNormalizeCallback extends PassUtil.PassNormalize {
    final BaizhuanfenActivity activity;
    
    BaizhuanfenNormalizeCallback(BaizhuanfenActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads content when the base normalize returns true, otherwise closes the activity. The
     * result is always false.
     */
    @Override
    public boolean onNormalize(Context context, int requestCode, Map loginData) {
        if (super.onNormalize(context, requestCode, loginData)) {
            activity.loadContent();
        } else {
            activity.finish();
        }
        return false;
    }
}
