package com.baidu.wallet.core.restframework.client;

import android.content.Context;

/**
 * Works on a request before it is sent, e.g. sets its headers.
 */
public interface RequestCallback {
    /**
     * Headers added to request.getHeaders() here are sent, because execute() copies them in.
     */
    void doWithRequest(Context context, ClientRequest request);
}
