package com.baidu.wallet.core.restframework.client;

import com.baidu.wallet.core.restframework.http.HttpHeaders;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;

import org.apache.http.conn.ConnectTimeoutException;

import java.io.IOException;
import java.util.Iterator;

/**
 * One HTTP request over Apache HttpClient (its Android build, whose classes do not clash with the
 * platform's old org.apache.http). Headers set before execute() are sent with it; close() releases
 * the reply and the connection.
 */
public class ClientRequest {

    private final CloseableHttpClient client;
    private final HttpUriRequest request;
    private final HttpHeaders headers = new HttpHeaders();
    private ClientResponse response;

    public ClientRequest(CloseableHttpClient client, HttpUriRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpHeaders getHeaders() {
        return this.headers;
    }

    /**
     * Headers are copied into the request on every call, so calling twice sends each header twice.
     */
    public ClientResponse execute() throws IOException {
        Iterator names = this.headers.names().iterator();
        while (names.hasNext()) {
            String name = (String) names.next();
            Iterator values = this.headers.get(name).iterator();
            while (values.hasNext()) {
                this.request.addHeader(name, (String) values.next());
            }
        }
        try {
            this.response = new ClientResponse(this.client.execute(this.request));
        } catch (cz.msebera.android.httpclient.conn.ConnectTimeoutException e) {
            // The library's time-out is rethrown as the org.apache.http type with the same
            // message, so callers catch only that type.
            throw new ConnectTimeoutException(e.getMessage());
        }
        return this.response;
    }

    /**
     * This closes the reply, if any, and then the client, so a ClientRequest serves one exchange.
     * Failures are printed, not thrown.
     */
    public void close() {
        if (this.response != null) {
            this.response.close();
        }
        try {
            this.client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
