package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.R;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * Reply to the cash application: on success home shows the new product.
 */
final class ApplyCashCallback implements ResponseListener {
    final ApplyCashFragment fragment;

    ApplyCashCallback(ApplyCashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error, boolean needShowError) {
        fragment.showLoading(false);
    }

    @Override
    public void onSuccess(JSONObject result) {
        fragment.showLoading(false);
        Toast.makeText(fragment.activity, R.string.submit_ok, Toast.LENGTH_LONG).show();
        fragment.activity.popToHome(true);
    }
}
