package com.baidu.umoney;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * A reset password counts as set: the user can take cash with it straight away.
 */
final class ResetPasswordCallback implements ResponseListener {

    final PwdResetActivity activity;

    ResetPasswordCallback(PwdResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.showLoadingDialog(false);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setHasPassword();
        }
        Toast.makeText(activity, R.string.reset_password_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError) {
        activity.showLoadingDialog(false);
    }
}
