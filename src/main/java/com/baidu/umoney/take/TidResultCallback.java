package com.baidu.umoney.take;

import android.os.Message;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success it stores the tid and posts message 100, carrying submitButton, to the activity
 * handler after 2500 ms. It also resets retryCount. A response without "tid" is handled as an
 * error.
 */
final class TidResultCallback implements ResponseListener{

    final TakeCashActivity activity;

    TidResultCallback(TakeCashActivity takeCashActivity) {
        activity = takeCashActivity;
    }

    @Override
    public final void onError(VolleyError volleyError, boolean isNetworkError) {
        activity.submitButton.setEnabled(true);
        activity.showLoadingDialog(false);
    }

    @Override
    public final void onSuccess(final JSONObject response) {
        try {
            TakeSession.tid = response.getString("tid");

            final Message msg = activity.handler.obtainMessage();
            msg.what = 100;
            msg.obj = activity.submitButton;
            activity.handler.sendMessageDelayed(msg, 2500L);

            activity.retryCount = 0;
        } catch (JSONException e) {
            e.printStackTrace();
            onError(null, false);
        }
    }
}
