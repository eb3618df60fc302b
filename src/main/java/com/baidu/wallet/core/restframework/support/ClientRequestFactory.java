package com.baidu.wallet.core.restframework.support;

import android.content.Context;

import com.baidu.wallet.core.restframework.client.ClientRequest;
import com.baidu.wallet.core.restframework.http.HttpMethod;

import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

/**
 * Makes requests over Apache HttpClient. The string RestTemplate hands on (its userAgent, e.g.
 * "Apache-HttpClient/Android" from ImageLoader) is the User-Agent the requests carry.
 */
public class ClientRequestFactory {

    /**
     * Used for both the connect and the socket timeout, 30 s each.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String userAgent;

    /**
     * uri and context are not kept; only the user agent reaches the requests.
     */
    public ClientRequestFactory(URI uri, Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * params are org.apache.http NameValuePairs: the query of a GET, the form body of a POST, in
     * the given encoding (UTF-8 when null).
     */
    public ClientRequest createRequest(URI uri, HttpMethod method, List params, String encoding) throws IOException {
        String charset = encoding != null ? encoding : "UTF-8";
        HttpUriRequest request;
        if (method == HttpMethod.POST) {
            HttpPost post = new HttpPost(uri);
            // A POST without params goes out with no body.
            if (params != null) {
                post.setEntity(new StringEntity(encode(params, charset),
                        ContentType.create("application/x-www-form-urlencoded", charset)));
            }
            request = post;
        } else {
            String url = uri.toString();
            // An empty list leaves the URL unchanged; with a query present "&" is used, so
            // "/a?x=1" plus y=2 gives "/a?x=1&y=2".
            if (params != null && !params.isEmpty()) {
                url += (uri.getRawQuery() == null ? "?" : "&") + encode(params, charset);
            }
            request = new HttpGet(url);
        }
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build();
        // Each request gets its own client carrying the user agent and both timeouts.
        return new ClientRequest(HttpClients.custom().setUserAgent(this.userAgent).setDefaultRequestConfig(config).build(), request);
    }

    /**
     * [a=1, b="x y"] gives "a=1&b=x+y", because URLEncoder turns a space into "+".
     */
    private static String encode(List params, String charset) throws IOException {
        StringBuilder form = new StringBuilder();
        Iterator iterator = params.iterator();
        while (iterator.hasNext()) {
            NameValuePair pair = (NameValuePair) iterator.next();
            form.append(URLEncoder.encode(pair.getName(), charset)).append('=');
            // A null value is sent as "name=" with an empty value.
            form.append(pair.getValue() != null ? URLEncoder.encode(pair.getValue(), charset) : "");
            if (iterator.hasNext()) {
                form.append('&');
            }
        }
        return form.toString();
    }
}
