package com.baidu.wallet.core.restframework.http;

/**
 * A reply: status code, headers and the body a converter read (null when none was asked for).
 */
public class ResponseEntity {

    private final Object body;
    private final HttpHeaders headers;
    private final HttpStatus statusCode;

    /**
     * For a reply whose body was not read; getBody then returns null.
     */
    public ResponseEntity(HttpHeaders headers, HttpStatus statusCode) {
        this(null, headers, statusCode);
    }

    /**
     * Holds the given objects themselves, so later changes to headers show through.
     */
    public ResponseEntity(Object body, HttpHeaders headers, HttpStatus statusCode) {
        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
    }

    public Object getBody() {
        return this.body;
    }

    public HttpHeaders getHeaders() {
        return this.headers;
    }

    public HttpStatus getStatusCode() {
        return this.statusCode;
    }
}
