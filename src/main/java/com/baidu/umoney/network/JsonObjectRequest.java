package com.baidu.umoney.network;

import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.toolbox.i;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the body into a JSONObject using the charset from the response headers. It posts the
 * given params map as the form body.
 */
public final class JsonObjectRequest extends p {

    private v listener;
    private Map params;

    public JsonObjectRequest(int method, String url, Map params, v listener,
            u errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected final t a(m response) {
        try {
            // The charset comes from i.a(response.c) rather than a fixed value.
            String jsonString = new String(response.b, i.a(response.c));
            JSONObject jsonObject = new JSONObject(jsonString);
            return t.a(jsonObject, i.a(response));
        } catch (UnsupportedEncodingException e) {
            // Both an encoding failure and a JSON failure are turned into an error result, so
            // neither one reaches the listener.
            return t.a(new o(e));
        } catch (JSONException je) {
            return t.a(new o(je));
        }
    }

    @Override
    protected final void a(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        listener.a(jsonObject);
    }

    @Override
    public final java.util.Map h() {
        return super.h();
    }

    @Override
    protected final Map k() {
        // This returns the same map passed to the constructor, with no copy made.
        return params;
    }

    @Override
    public final byte[] m() {
        return super.m();
    }
}
