/*
 * Forwards a Volley failure, together with the caller's listener, to the owning NetworkRequest's
 * handleError, so every Volley error goes through the same toast and flag mapping.
 */
package com.baidu.umoney.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 失败的回调
 */
final class ResponseErrorListener implements Response.ErrorListener {

    private final ResponseListener respListener;
    final NetworkRequest owner;

    ResponseErrorListener(final NetworkRequest owner, final ResponseListener respListener) {
        this.owner = owner;
        this.respListener = respListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.handleError(this.respListener, error);
    }

}
