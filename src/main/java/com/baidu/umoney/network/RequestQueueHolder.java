/*
 * Lazily creates one Volley request queue per process from the first context passed to
 * getInstance. getRequestQueue is static and returns null until getInstance has run, so callers
 * chain getInstance(context).getRequestQueue().
 */
package com.baidu.umoney.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 队列
 */
public final class RequestQueueHolder {

    private static RequestQueueHolder instance;
    private static RequestQueue requestQueue;
    
    private RequestQueueHolder() {
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public synchronized static RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder();
            requestQueue = Volley.newRequestQueue(context);
        }
        return instance;
    }
}
