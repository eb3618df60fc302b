/*
 * Handles the reply to the refresh-limit request. An error only hides loading. A non-null success
 * hides loading, then turns it back on at once and calls requestUserInfo, so the indicator stays
 * up through the follow-up request.
 */
package com.baidu.umoney.fragment;

import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class ImproveLimitRefreshCallback implements ResponseListener {
    final ImproveLimitFragment fragment;

    ImproveLimitRefreshCallback(ImproveLimitFragment improveLimitFragment) {
        fragment = improveLimitFragment;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error, boolean needShowError) {
        fragment.showLoading(false);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        fragment.showLoading(false);
        if (response != null) {
            fragment.showLoading(true);
            fragment.requestUserInfo();
        }
    }
}
