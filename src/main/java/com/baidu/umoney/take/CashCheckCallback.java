/*
 * Handles the reply to the cash screen's check request. Both outcomes re-enable the submit button
 * and hide the loading dialog before anything else. Only a true "result" moves on, opening the
 * family step with the request data given at construction.
 */
package com.baidu.umoney.take;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.umoney.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CashCheckCallback implements ResponseListener{

    final TakeCashActivity activity;
    private final JSONObject data;

    CashCheckCallback(TakeCashActivity takeCashActivity, JSONObject jsonObject) {
        activity = takeCashActivity;
        data = jsonObject;
    }

    @Override
    public final void onError(VolleyError volleyError, boolean isNetworkError) {
        activity.submitButton.setEnabled(true);
        activity.showLoadingDialog(false);
    }

    @Override
    public final void onSuccess(final JSONObject response) {
        activity.submitButton.setEnabled(true);
        activity.showLoadingDialog(false);

        try {
            // A false result does nothing more, so the user stays on the cash screen; a JSON error
            // is only printed.
            boolean success = ViewUtils.getBooleanOrFalse(response, "result");
            if (success) {
                TakeCashActivity.startFamilyActivity(activity, data);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
