/*
 * Routes the web view's back request to ModifyPwdActivity.goBackOrFinish, popping in-page history
 * before the screen closes.
 */
package com.baidu.umoney.passport;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

final class ModifyPwdBackCallback implements OnBackCallback {
    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdBackCallback(ModifyPwdActivity modifyPwdActivity) {
        super();
        this.modifyPwdActivity = modifyPwdActivity;
    }

    @Override
    public final void onBack() {
        modifyPwdActivity.goBackOrFinish();
    }
}
