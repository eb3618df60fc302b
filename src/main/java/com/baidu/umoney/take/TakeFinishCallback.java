/*
 * Handles the reply to a final submit from an auth screen. Either outcome re-enables the given
 * button and hides the loading dialog; any success opens TakeFinishActivity without reading the
 * response body.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class TakeFinishCallback implements ResponseListener {

    final AuthBaseActivity activity;
    private final Button button;

    TakeFinishCallback(AuthBaseActivity baseActivity, Button btn) {
        activity = baseActivity;
        button = btn;
    }

    @Override
    public final void onError(VolleyError volleyError, boolean isNetworkError) {
        button.setEnabled(true);
        activity.showLoadingDialog(false);
    }

    @Override
    public final void onSuccess(final JSONObject response) {
        activity.showLoadingDialog(false);
        button.setEnabled(true);

        Intent intent = new Intent(activity, TakeFinishActivity.class);
        activity.startActivity(intent);
    }
}
