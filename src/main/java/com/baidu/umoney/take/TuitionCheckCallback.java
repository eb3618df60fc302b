/*
 * Handles the reply to the tuition screen's password check. Both outcomes re-enable the submit
 * button and hide the loading dialog first. Only a true "result" calls passWordSuccess with the
 * request data given at construction, which opens FamilyActivity.
 */
package com.baidu.umoney.take;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.umoney.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TuitionCheckCallback implements ResponseListener{

    final TakeTutionActivity activity;
    private final JSONObject data;

    TuitionCheckCallback(TakeTutionActivity takeTutionActivity, JSONObject jsonObject) {
        activity = takeTutionActivity;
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
            // A false result does nothing more, leaving the user on the tuition screen; a JSON
            // error is only printed.
            boolean success = ViewUtils.getBooleanOrFalse(response, "result");
            if (success) {
                activity.passWordSuccess(data);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
