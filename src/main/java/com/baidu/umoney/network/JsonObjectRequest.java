/*
 * Volley request that sends a form map and parses the response body into a JSONObject. Volley
 * calls parseNetworkResponse off the main thread, then calls deliverResponse with its result,
 * which passes the object to the success listener; NetworkRequest supplies both listeners.
 * Decoding or JSON errors become a ParseError, which handleError treats as an unknown error and
 * reports with needShowError true.
 */
package com.baidu.umoney.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectRequest extends Request {

    private Response.Listener listener;
    /**
     * Form fields that Volley encodes through getParams; NetworkRequest passes a map whose only
     * key is data, holding the JSON parameters as a string.
     */
    private Map params;

    public JsonObjectRequest(int method, String url, Map params, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from HttpHeaderParser.parseCharset(response.headers) rather than a fixed value.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject jsonObject = new JSONObject(jsonString);
            // parseCacheHeaders supplies the cache entry that Volley uses when shouldCache is set
            // on the request.
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected final void deliverResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        listener.onResponse(jsonObject);
    }

    @Override
    public final Map getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    @Override
    protected final Map getParams() {
        return params;
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        // Volley's default body encodes the map from getParams as URL-encoded form data.
        return super.getBody();
    }
}
