package com.baidu.umoney.network;

import android.content.Context;

import com.android.volley.s;
import com.android.volley.toolbox.z;

/**
 * 队列
 */
public final class RequestQueueHolder {

    private static RequestQueueHolder instance;
    private static s requestQueue;
    
    private RequestQueueHolder() {
    }

    /**
     * Returns null until getInstance has run at least once.
     */
    public static s getRequestQueue() {
        return requestQueue;
    }

    /**
     * The queue is built once, from the first context passed in.
     */
    public synchronized static RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder();
            requestQueue = z.a(context);
        }
        return instance;
    }
}
