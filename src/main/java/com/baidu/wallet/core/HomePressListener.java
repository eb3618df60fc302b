package com.baidu.wallet.core;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.support.HomeWatcher;

/**
 * Home key while a wallet page is up: the keyboard is put away, so no password entry stays open
 * behind the home screen.
 */
class HomePressListener implements HomeWatcher.OnHomePressedListener {
    final BaseActivity activity;

    HomePressListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onHomePressed() {
        // The simple class name tells which wallet page was up when home was pressed.
        LogUtil.d("BaseActivity", "onHomePressed. class = " + this.activity.getClass().getSimpleName());
        GlobalUtils.hideKeyboard(this.activity);
    }

    @Override
    public void onHomeLongPressed() {
        // A long press does the same, without the log line.
        GlobalUtils.hideKeyboard(this.activity);
    }
}
