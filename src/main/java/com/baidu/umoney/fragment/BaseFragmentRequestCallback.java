/*
 * Restores the UI after a request started from a given view. The loading indicator is hidden in
 * both outcomes. On error the view is re-enabled so the user can try again; on success it is left
 * disabled so it cannot be triggered again.
 */
package com.baidu.umoney.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

/**
 * Re-enables the view on error and disables it on success.
 */
final class BaseFragmentRequestCallback implements ResponseListener {
    final BaseFragment fragment;
    private final View view;

    BaseFragmentRequestCallback(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onError(VolleyError exception, boolean isServerError) {
        fragment.showLoading(false);
        view.setEnabled(true);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // The steps run in a different order than in onError, but both paths end with the loading
        // indicator hidden.
        view.setEnabled(false);
        fragment.showLoading(false);
    }
}
