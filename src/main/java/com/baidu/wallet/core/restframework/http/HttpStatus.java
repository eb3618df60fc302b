package com.baidu.wallet.core.restframework.http;

/**
 * An HTTP status code with its series (2xx successful, 4xx client error, ...).
 */
public final class HttpStatus {

    public enum Series {
        INFORMATIONAL, SUCCESSFUL, REDIRECTION, CLIENT_ERROR, SERVER_ERROR
    }

    private final int value;

    private HttpStatus(int value) {
        this.value = value;
    }

    public static HttpStatus valueOf(int value) {
        // Any code from 100 to 599 is accepted, named or not, so series() always finds a constant.
        if (value < 100 || value > 599) {
            throw new IllegalArgumentException("No matching constant for [" + value + "]");
        }
        // A new instance each time and equals is not overridden, so compare value(), not the
        // objects.
        return new HttpStatus(value);
    }

    public int value() {
        return this.value;
    }

    public Series series() {
        // 404 / 100 - 1 = 3 gives CLIENT_ERROR; this relies on the range valueOf checks.
        return Series.values()[this.value / 100 - 1];
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
