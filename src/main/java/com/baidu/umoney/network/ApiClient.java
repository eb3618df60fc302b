package com.baidu.umoney.network;

import android.content.Context;

import com.a.a.a.b;
import com.a.a.a.h;
import com.a.a.a.w;
import com.a.a.a.y;

/**
 * Shares one static b client. Its setup runs only on the first getInstance call, and the context
 * from that call is the one kept in the settings.
 */
public final class ApiClient {

    private static b client = new b();
    private static ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
            client.a();
            client.b();
            w settings = new w(context);
            client.a(settings);
        }
        return instance;
    }

    /**
     * Both post and upload are static, so they use the client even if getInstance was never
     * called.
     */
    public static void post(String url, y params, h handler) {
        client.a(url, params, handler);
    }

    public static void upload(String url,y params,h handler) {
        client.b(url, params, handler);
    }
    
}
