package com.baidu.wallet.core.restframework.client;

import java.io.IOException;

public interface ResponseExtractor {
    /**
     * This turns a reply into the call's result; I/O errors pass through to the caller.
     */
    Object extractData(ClientResponse response) throws IOException;
}
