/*
 * Send-code button of PasswdModifyFragment. It takes the mobile number from the session's user
 * info and passes it to the fragment's sendVerifyCode, with a null first argument and the clicked
 * view.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;

/**
 * Resends a verification code to the session user's mobile and empties the code field.
 */
final class PasswdSendCodeClickListener implements android.view.View.OnClickListener {
    final PasswdModifyFragment fragment;

    PasswdSendCodeClickListener(PasswdModifyFragment passwdModifyFragment)
    {
        fragment = passwdModifyFragment;
    }

    @Override
    public final void onClick(View view)
    {
        UserInfo info = UserSession.getInstance().getUserInfo();
        // With no user in the session, nothing is sent and the code field keeps its text.
        if(info != null)
        {
            String mobile = info.getMobile();
            fragment.sendVerifyCode(null, mobile, view);
            fragment.verifyCodeEt.setText("");
        }
    }
}
