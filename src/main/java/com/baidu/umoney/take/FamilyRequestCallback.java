/*
 * Handles the reply to a FamilyActivity request, and on error only hides the loading dialog. On
 * success, a non-empty verify value marks the current user as having a password. The returned tid
 * is stored in TakeSession, message 100 is posted to the activity's handler after 2500 ms, and
 * retryCount is reset to 0.
 */
package com.baidu.umoney.take;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.umoney.UserSession;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class FamilyRequestCallback implements ResponseListener {
    final FamilyActivity activity;
    private final String verify;

    FamilyRequestCallback(FamilyActivity activity, String verify) {
        this.activity = activity;
        this.verify = verify;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error, boolean needShowError) {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            if(!TextUtils.isEmpty(this.verify) && UserSession.getInstance().getUserInfo() != null) {
                UserSession.getInstance().getUserInfo().setHasPassword();
            }

            TakeSession.tid = response.getString("tid");
            Message message = this.activity.handler.obtainMessage();
            message.what = 100;
            this.activity.handler.sendMessageDelayed(message, 2500L);
            this.activity.retryCount = 0;
        } catch (JSONException e) {
            e.printStackTrace();
            onError(null, false);
        }
    }
}
