package com.baidu.umoney;

import android.view.View;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * Disables the send-code button once the code is sent, which starts its countdown; an error
 * enables it again.
 */
final class ButtonStateCallback implements ResponseListener {

    final BaseActivity activity;
    private final View view;

    ButtonStateCallback(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.showLoadingDialog(false);
        // Success leaves the button disabled; only an error enables it here.
        view.setEnabled(false);
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError) {
        // Both outcomes close the loading dialog first.
        activity.showLoadingDialog(false);
        view.setEnabled(true);
    }
}
