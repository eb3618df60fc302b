/*
 * Handles the reply to a request started from a button on a TakeBaseActivity screen. onError, and
 * success statuses 0 to 3, hide the loading dialog and re-enable the button if one was given. On
 * success the numeric status is stored in TakeSession.status and chooses the next step. Statuses
 * 0, 1 and 2 open the finish screen, 3 loads the verification steps and opens the first one, and 4
 * schedules a re-query. Any other status is only stored.
 */
package com.baidu.umoney.take;

import android.widget.Button;
import android.widget.Toast;

import com.baidu.umoney.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ButtonRequestCallback implements ResponseListener {

    final TakeBaseActivity activity;
    private final Button button;

    ButtonRequestCallback(TakeBaseActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error, boolean needShowError) {
        this.activity.showLoadingDialog(false);
        if(this.button != null) {
            this.button.setEnabled(true);
        }

    }

    @Override
    public final void onSuccess(JSONObject response) {

        try {
            // Each status also replaces TakeSession.status.
            int status = response.getInt("status");
            String TAG = "status:" + status;
            TakeSession.status = status;
            if(status == 0) {
                activity.showLoadingDialog(false);
                if(button != null) {
                    button.setEnabled(true);
                }

                activity.startFinishActivity();
            } else if(status == 1) {
                activity.showLoadingDialog(false);
                if(button != null) {
                    button.setEnabled(true);
                }

                activity.startFinishActivity();
            } else if(status == 2) {
                activity.showLoadingDialog(false);
                if(button != null) {
                    button.setEnabled(true);
                }

                activity.startFinishActivity();
            } else if(status == 3) {
                activity.showLoadingDialog(false);
                if(button != null) {
                    button.setEnabled(true);
                }

                VerificationFlow verificationFlow = VerificationFlow.getInstance();
                verificationFlow.parseVerifications(response.getJSONArray("verifications"));
                // The total is read before popStepClass removes the first step, so it still counts
                // that step: with two parsed codes the first screen shows step 0 of 2.
                StepInfo stepInfo = new StepInfo(0, verificationFlow.getStepCount());
                Class clazz = verificationFlow.popStepClass();
                // Null when no known code was collected. parseVerifications returns early on an
                // empty array, so the list left by the previous parse stays in place.
                if(clazz == null) {
                    Toast.makeText(this.activity, "数据异常，请返回重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                activity.startActivityWithExtras(clazz, stepInfo);
            } else if(status == 4) {
                // On this retry path the dialog and button are left as they are. The button
                // travels in the message so TakeHandler can pass it to queryEncashResult after
                // 2500 ms.
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(100, button), 2500L);
            }
        } catch (JSONException e) {
            // Reached when status, or for status 3 the verifications array, is missing. Only the
            // stack trace is logged.
            e.printStackTrace();
        }


    }

}
