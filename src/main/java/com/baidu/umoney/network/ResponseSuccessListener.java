/*
 * Takes Volley's parsed JSONObject and hands it, with the caller's listener, to
 * NetworkRequest.handleResponse, where the body's status field still decides between onSuccess and
 * onError.
 */
package com.baidu.umoney.network;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 成功的回调
 */
final class ResponseSuccessListener implements Response.Listener {
    private final ResponseListener respListener;

    final NetworkRequest owner;

    ResponseSuccessListener(final NetworkRequest owner, final ResponseListener respListener) {
        this.owner = owner;
        this.respListener = respListener;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        owner.handleResponse(this.respListener, json);
    }

}
