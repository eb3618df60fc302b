/*
 * Bridges loopj's JSON response handler to NetworkRequest for uploads with files, so that path
 * ends in the same handleResponse and handleError as the Volley path. HTTP status codes and
 * headers are ignored, and on success the parsed body is passed on unchanged.
 */
package com.baidu.umoney.network;

import com.android.volley.VolleyError;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class JsonCallback extends JsonHttpResponseHandler {

    final NetworkRequest owner;
    private final ResponseListener respListener;

    JsonCallback(final NetworkRequest owner, final ResponseListener respListener) {
        super();
        this.owner = owner;
        this.respListener = respListener;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json) {
        // The original Throwable is not passed on. A plain VolleyError falls to the needShowError-true
        // branch of handleError.
        owner.handleError(this.respListener, new VolleyError());
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        owner.handleResponse(this.respListener, json);
    }

}
