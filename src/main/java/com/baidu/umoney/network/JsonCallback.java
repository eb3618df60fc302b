package com.baidu.umoney.network;

import com.a.a.a.n;
import com.android.volley.aa;

import org.json.JSONObject;

/**
 * Adapts the upload client's callbacks to the same handling used by Volley requests.
 */
final class JsonCallback extends n {

    final NetworkRequest owner;
    private final ResponseListener respListener;

    JsonCallback(final NetworkRequest owner, final ResponseListener respListener) {
        super();
        this.owner = owner;
        this.respListener = respListener;
    }

    @Override
    public final void a(Throwable error) {
        // The original Throwable is not passed on. A plain aa falls to the needShowError-true
        // branch of handleError.
        aa volleyError = new aa();
        owner.handleError(this.respListener, volleyError);
    }

    @Override
    public final void a(JSONObject json) {
        owner.handleResponse(this.respListener, json);
    }

}
