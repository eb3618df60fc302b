/*
 * Sends plain or multipart form posts through the shared ApiClient, which uses loopj's async
 * client. Each method first calls ApiClient.getInstance, which sets up the shared client's cookie
 * store on the very first call, and then posts. The response goes to the given handler, which
 * NetworkRequest supplies as a JsonCallback.
 */
package com.baidu.umoney.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FormRequester {

    public static final String TAG = FormRequester.class.getSimpleName();

    private ApiClient client;

    /**
     * 不带文件
     */
    public final void send(final Context context, final String mUrl, final ResponseHandlerInterface respListener) {
        client = ApiClient.getInstance(context);
        // The post carries no form fields.
        RequestParams params = new RequestParams((Map) null);
        client.post(mUrl, params, respListener);
    }

    /**
     * 带文件
     */
    public final void sendWithFiles(final Context context, final String url, final Map params,
            final Map files, final ResponseHandlerInterface responseHandler) {
        client = ApiClient.getInstance(context);
        // Each files entry maps a form key to a file path; both are cast to String, so any other
        // type throws ClassCastException.
        RequestParams requestParams = new RequestParams(params);
        if (files != null && files.size() > 0) {
            Set<Map.Entry> entrySet = files.entrySet();
            Iterator<Map.Entry> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                File f = new File((String) entry.getValue());
                try {
                    requestParams.put((String) entry.getKey(), f);
                } catch (FileNotFoundException e) {
                    // 文件不存在时跳过
                }
            }
        }
        // upload and post both call the same client.post, so adding files changes only the body,
        // not the method.
        client.upload(url, requestParams, responseHandler);
    }

}
