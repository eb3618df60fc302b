package com.baidu.umoney.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Shares one static AsyncHttpClient. Its setup runs only on the first getInstance call, and the context
 * from that call is the one the cookie store keeps.
 */
public final class ApiClient {

    private static AsyncHttpClient client = new AsyncHttpClient();
    private static ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
            client.removeAllHeaders();
            client.clearCredentialsProvider();
            client.setCookieStore(new PersistentCookieStore(context));
        }
        return instance;
    }

    /**
     * Both post and upload are static, so they use the client even if getInstance was never
     * called.
     */
    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void upload(String url,RequestParams params,ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }
    
}
