package com.baidu.wallet.core.restframework.client;

/**
 * Decides whether a reply is an error and handles it. Without one, RestTemplate reads every reply.
 */
public interface ResponseErrorHandler {
    /**
     * The body stream can be read only once, so reading it here leaves nothing for a later read.
     */
    boolean hasError(ClientResponse response);

    void handleError(ClientResponse response);
}
