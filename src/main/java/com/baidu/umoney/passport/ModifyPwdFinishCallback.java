/*
 * Closes ModifyPwdActivity when the web view signals that its flow has finished, without setting a
 * result.
 */
package com.baidu.umoney.passport;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

final class ModifyPwdFinishCallback implements OnFinishCallback {
    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdFinishCallback(ModifyPwdActivity modifyPwdActivity) {
        this.modifyPwdActivity = modifyPwdActivity;
    }

    @Override
    public final void onFinish() {
        modifyPwdActivity.finish();
    }
}
