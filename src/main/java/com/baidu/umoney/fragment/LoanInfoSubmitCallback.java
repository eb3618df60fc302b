/*
 * Handles the result of submitting the loan application. A server error shows its "msg" in a
 * confirm dialog, and a timeout or connection failure offers a dialog that can resubmit. Any other
 * error only hides the loading indicator. On success it updates the session user's status from
 * "ustatus", clears AppState, shows a toast and returns to home.
 */
package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.baidu.umoney.R;
import com.baidu.umoney.AppState;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.umoney.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loan info submit result handler.
 */
final class LoanInfoSubmitCallback implements ResponseListener {
    final ApplyTuitionLoanInfoFragment fragment;

    LoanInfoSubmitCallback(ApplyTuitionLoanInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError exception, boolean isServerError) {
        fragment.showLoading(false);

        // For server errors, the exception message is parsed as a JSON body; for example,
        // {"msg":"x"} shows x under the submit-failed title. If the message is null or has no
        // "msg", no dialog appears and any JSONException is only logged.
        if (isServerError) {
            try {
                if (exception != null && exception.getMessage() != null) {
                    JSONObject obj = new JSONObject(exception.getMessage());
                    String msg = obj.getString("msg");
                    fragment.showConfirmDialog(fragment.activity.getString(R.string.submit_fail), msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return;
        }

        // TimeoutError, NoConnectionError and NetworkError count as network failures. Errors of
        // any other kind return after only hiding the loading indicator.
        boolean networkFailed = exception instanceof TimeoutError;
        networkFailed = networkFailed || exception instanceof NoConnectionError
               || exception instanceof NetworkError;

        if (!networkFailed) {
            return;
        }

        // The try-again label goes with the retry callback, so confirming the dialog calls
        // submitApply again.
        fragment.showDialog(
            fragment.activity.getString(R.string.timeout),
            fragment.activity.getString(R.string.notification_timeout),
            fragment.activity.getString(R.string.cancel),
            fragment.activity.getString(R.string.try_again),
            new LoanInfoRetryListener(this)
        );
    }

    @Override
    public void onSuccess(JSONObject obj) {
        fragment.showLoading(false);
        UserInfo info = UserSession.getInstance().getUserInfo();

        if (info != null) {
            try {
                // If reading the status throws JSONException, it is logged and the success flow
                // continues unchanged.
                info.setStatus(ViewUtils.getIntOrMinusOne(obj, "ustatus"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stored app state is cleared before going home, so a later application starts with no
        // leftover state.
        AppState.clear();
        Toast.makeText(fragment.activity, fragment.activity.getString(R.string.submit_ok),
                       Toast.LENGTH_LONG).show();
        fragment.activity.popToHome(true);
    }
}
