package com.baidu.umoney;

import android.view.View;

import com.baidu.umoney.model.UserInfo;

/**
 * Sends the code to the mobile number on record and clears the code typed before.
 */
final class SendCodeClickListener implements View.OnClickListener {

    final PwdResetActivity activity;

    SendCodeClickListener(PwdResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        activity.verifyCodeEditText.setText("");
        activity.sendVerifyCode(userInfo == null ? "" : userInfo.getMobile(), v);
    }
}
