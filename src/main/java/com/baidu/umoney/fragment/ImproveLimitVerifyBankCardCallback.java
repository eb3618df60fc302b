/*
 * Handles the bank-card verification reply. An error only hides loading and stays on the page. Any
 * success shows a result toast, clears AppState and leaves the page through onBackPressed.
 */
package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.baidu.umoney.AppState;
import com.baidu.umoney.R;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.umoney.util.ViewUtils;

import org.json.JSONObject;

final class ImproveLimitVerifyBankCardCallback implements ResponseListener {
    final ImproveLimitVerifyBankCardFragment fragment;

    ImproveLimitVerifyBankCardCallback(ImproveLimitVerifyBankCardFragment verifyFragment) {
        fragment = verifyFragment;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error, boolean needShowError) {
        this.fragment.showLoading(false);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        this.fragment.showLoading(false);
        // Any exception while reading the status or showing the toast is printed and swallowed, so
        // the clear and the back step still run.
        try {
            // Only status 2 shows verify_ok; any other value shows verify_wait.
            if (ViewUtils.getIntOrMinusOne(response, "status") == 2)
                Toast.makeText(fragment.activity, this.fragment.activity.getString(R.string.verify_ok), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(fragment.activity, this.fragment.activity.getString(R.string.verify_wait), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppState.clear();
        this.fragment.activity.onBackPressed();
    }
}
