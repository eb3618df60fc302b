/*
 * Handles the reply to the email verification request from ImproveLimitVerifyEmailFragment. Both
 * paths hide the loading indicator first. An error stops there and keeps the screen open. Success
 * maps the reply's status to one of three toasts, clears AppState and leaves the screen through
 * onBackPressed.
 */
package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.AppState;
import com.baidu.umoney.R;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.umoney.util.ViewUtils;

import org.json.JSONObject;

final class VerifyEmailCallback implements ResponseListener {
    final ImproveLimitVerifyEmailFragment fragment;

    VerifyEmailCallback(ImproveLimitVerifyEmailFragment verifyFragment)
    {
        fragment = verifyFragment;
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError)
    {
        fragment.showLoading(false);
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        fragment.showLoading(false);
        try
        {
            // A status of 2 shows verify_ok and 4 shows verify_fail; any other value, including
            // whatever getIntOrMinusOne returns for a missing field, shows verify_wait.
            int status = ViewUtils.getIntOrMinusOne(response, "status");
            if(status == 2)
            {
                Toast.makeText(fragment.activity, fragment.activity.getString(R.string.verify_ok), Toast.LENGTH_SHORT).show();
            } else if(status == 4)
            {
                Toast.makeText(fragment.activity, fragment.activity.getString(R.string.verify_fail), Toast.LENGTH_SHORT).show();
            } else
            {
                Toast.makeText(fragment.activity, fragment.activity.getString(R.string.verify_wait), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Runs even when the toast code throws, because the catch only logs the exception.
        AppState.clear();
        fragment.activity.onBackPressed();
    }
}
