package com.baidu.wallet.core.restframework.client;

import com.baidu.wallet.core.restframework.http.HttpHeaders;
import com.baidu.wallet.core.restframework.http.HttpStatus;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reply to a ClientRequest: status, headers and body stream.
 */
public class ClientResponse {

    private final CloseableHttpResponse response;
    private HttpHeaders headers;

    public ClientResponse(CloseableHttpResponse response) {
        this.response = response;
    }

    public HttpHeaders getHeaders() {
        // Headers are copied once, on first use, and the same object is returned afterwards.
        if (this.headers == null) {
            this.headers = new HttpHeaders();
            for (Header header : this.response.getAllHeaders()) {
                this.headers.add(header.getName(), header.getValue());
            }
        }
        return this.headers;
    }

    public HttpStatus getStatusCode() throws IOException {
        return HttpStatus.valueOf(this.response.getStatusLine().getStatusCode());
    }

    public String getStatusText() throws IOException {
        return this.response.getStatusLine().getReasonPhrase();
    }

    public InputStream getBody() throws IOException {
        HttpEntity entity = this.response.getEntity();
        // A reply without an entity reads as an empty stream instead of null.
        return entity != null ? entity.getContent() : new ByteArrayInputStream(new byte[0]);
    }

    /**
     * This releases the reply and its connection. Failures are only printed.
     */
    public void close() {
        try {
            this.response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
