/*
 * Callback pair for one NetworkRequest; onError may receive a null error.
 */
package com.baidu.umoney.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseListener {

    public void onSuccess(JSONObject response);

    public void onError(VolleyError error, boolean needShowError);
}
