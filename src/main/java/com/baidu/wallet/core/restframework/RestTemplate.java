/*
 * Small HTTP client that builds a request from a URL, parameter list and encoding, runs each
 * registered request interceptor on it, executes it and hands the response to an extractor. Each
 * public GET or POST method adds a RestRequestCallback to the shared interceptor list for the
 * duration of the call and removes it again in finally; this callback sets the Accept header from
 * the converters that can read the wanted type. The response is extracted only when no error
 * handler is set or the handler reports no error. Otherwise the error path logs and calls the
 * handler, and the call returns null. Any exception during the call is wrapped in
 * RestRuntimeException.
 */
package com.baidu.wallet.core.restframework;

import android.content.Context;
import android.util.Log;

import com.baidu.wallet.core.restframework.client.ClientRequest;
import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.client.RequestCallback;
import com.baidu.wallet.core.restframework.client.ResponseErrorHandler;
import com.baidu.wallet.core.restframework.client.ResponseExtractor;
import com.baidu.wallet.core.restframework.http.HttpMethod;
import com.baidu.wallet.core.restframework.http.ResponseEntity;
import com.baidu.wallet.core.restframework.support.ClientRequestFactory;
import com.baidu.wallet.core.restframework.support.MessageConverterExtractor;
import com.baidu.wallet.core.utils.Assert;
import com.baidu.wallet.core.utils.LogUtil;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class RestTemplate {

    /**
     * Read by RestRequestCallback for Accept types and by the extractors for bodies; it holds the
     * three defaults unless the constructor is told otherwise.
     */
    private List messageConverters = new ArrayList();
    /**
     * Every entry is run against each request in list order before the request is sent; the public
     * calls append their own callback here and remove it afterwards.
     */
    private List requestInterceptors = new ArrayList();
    /**
     * Optional; null means responses are extracted without any status check.
     */
    private ResponseErrorHandler errorHandler = null;
    private Context context = null;
    private String userAgent = null;

    /**
     * Convenience constructor that also registers the default converters.
     */
    public RestTemplate(Context context, String userAgent) {
        this(true, context, userAgent);
    }

    public RestTemplate(boolean registerDefaultConverters, Context context, String userAgent) {
        if (registerDefaultConverters) {
            DefaultConverters.addDefaultConverters(this.messageConverters);
        }
        this.context = context;
        this.userAgent = userAgent;
    }

    private Object execute(String url, List params, String encoding, HttpMethod method, ResponseExtractor extractor) {
        LogUtil.d("#####. execute");
        // URI.create throws IllegalArgumentException for a malformed URL; this happens before the
        // try in doExecute, so that exception is not wrapped in RestRuntimeException.
        URI uri = URI.create(url);
        return doExecute(uri, params, encoding, method, extractor);
    }

    private Object doExecute(URI uri, List params, String encoding, HttpMethod method, ResponseExtractor extractor) {
        Assert.notNull(uri, "'url' must not be null");
        Assert.notNull(method, "'method' must not be null");
        ClientRequest request = null;
        ClientResponse response = null;
        try {
            // A new ClientRequestFactory is built for each call from the URI, context and user
            // agent.
            request = new ClientRequestFactory(uri, this.context, this.userAgent).createRequest(uri, method, params, encoding);

            Iterator interceptorIterator = getRequestInterceptors().iterator();

            // Interceptors run in insertion order, so the callback added by a public call runs
            // after any set earlier.
            while (interceptorIterator.hasNext()) {
                RequestCallback callback = (RequestCallback) interceptorIterator.next();
                callback.doWithRequest(this.context, request);
            }
            response = request.execute();

            // Without an error handler the response is extracted unchecked
            if (getErrorHandler() == null || !getErrorHandler().hasError(response)) {
                logResponse(method, uri, response);
                // A null extractor or a null response goes through logErrorResponse, which also
                // calls the handler if one is set; the method then returns null.
                if ((extractor == null) || (response == null)) {
                    logErrorResponse(method, uri, response);
                } else {
                    return extractor.extractData(response);
                }
            } else {
                logErrorResponse(method, uri, response);
            }
            return null;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            throw new RestRuntimeException("Connection Timeout: " + e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RestRuntimeException("I/O error: " + e.getMessage(), e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RestRuntimeException("RestRuntimeException: " + e.getMessage(), e);
        } finally {
            if (request != null) {
                request.close();
            } else if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Debug-only log of method, URI, status code and status text; an IOException while reading the
     * status is logged and swallowed.
     */
    private void logResponse(HttpMethod method, URI uri, ClientResponse response) {
        if (Log.isLoggable("RestTemplate", Log.DEBUG)) {
            try {
                Log.d("RestTemplate", method.name() + " request for \"" + uri + "\" resulted in " + response.getStatusCode() + " (" + response.getStatusText() + ")");
            } catch (IOException e) {
                Log.d("RestTemplate", "IOException : " + e.getMessage());
            }
        }
    }

    private void logErrorResponse(HttpMethod method, URI uri, ClientResponse response) {
        // The warning needs a non-null response, but the error handler below is called even when
        // response is null.
        if ((Log.isLoggable("RestTemplate", Log.WARN)) && (response != null)) {
            try {
                Log.w("RestTemplate", method.name() + " request for \"" + uri + "\" resulted in " + response.getStatusCode() + " (" + response.getStatusText() + "); invoking error handler");
            } catch (IOException e) {
                Log.d("RestTemplate", "IOException : " + e.getMessage());
            }
        }
        if (getErrorHandler() != null) {
            getErrorHandler().handleError(response);
        }
    }

    /**
     * Returns the converted body only, without headers or status; responseType drives both the
     * Accept header and the extractor.
     */
    public Object getForObject(String url, List params, String encoding, Class responseType) {
        RestRequestCallback requestCallback = new RestRequestCallback(this, responseType);
        getRequestInterceptors().add(requestCallback);
        MessageConverterExtractor responseExtractor = new MessageConverterExtractor(responseType, getMessageConverters());
        try {
            return execute(url, params, encoding, HttpMethod.GET, responseExtractor);
        } finally {
            // Removing the callback in finally keeps callbacks from piling up on the template
            // across calls, even when execute throws.
            getRequestInterceptors().remove(requestCallback);
        }
    }

    public List getRequestInterceptors() {
        return this.requestInterceptors;
    }

    public void setErrorHandler(ResponseErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Replaces the list object, and later calls add and remove their callbacks on it, so the list
     * must be mutable.
     */
    public void setRequestInterceptors(List requestInterceptors) {
        this.requestInterceptors = requestInterceptors;
    }

    /**
     * Works like getForObject but wraps the body, headers and status in a ResponseEntity; a null
     * or Void responseType gives an entity without a body.
     */
    public ResponseEntity getForEntity(String url, List params, String encoding, Class responseType) {
        RestRequestCallback requestCallback = new RestRequestCallback(this, responseType);
        getRequestInterceptors().add(requestCallback);
        RestResponseExtractor responseExtractor = new RestResponseExtractor(this, responseType);
        try {
            return (ResponseEntity) execute(url, params, encoding, HttpMethod.GET, responseExtractor);
        } finally {
            getRequestInterceptors().remove(requestCallback);
        }
    }

    public List getMessageConverters() {
        return this.messageConverters;
    }

    /**
     * Replaces the list used by later calls; the defaults added by the constructor are dropped
     * unless the new list contains them.
     */
    public void setMessageConverters(List messageConverters) {
        this.messageConverters = messageConverters;
    }

    public ResponseErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    /**
     * Same flow as getForEntity but with HTTP POST; params and encoding go to the request factory,
     * which decides how they are sent.
     */
    public ResponseEntity postForEntity(String url, List params, String encoding, Class responseType) {
        LogUtil.d("#####. postForEntity. url = " + url);
        RestRequestCallback requestCallback = new RestRequestCallback(this, responseType);
        getRequestInterceptors().add(requestCallback);
        RestResponseExtractor responseExtractor = new RestResponseExtractor(this, responseType);

        try {
            return (ResponseEntity) execute(url, params, encoding, HttpMethod.POST, responseExtractor);
        } finally {
            getRequestInterceptors().remove(requestCallback);
        }
    }
}
