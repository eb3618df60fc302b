package com.baidu.wallet.core.restframework.converter;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.http.MediaType;

import java.io.IOException;
import java.util.List;

/**
 * Reads a reply body into an object of the requested class. A null media type in canRead asks
 * about the class alone.
 */
public interface MessageConverter {
    /**
     * A null mediaType asks about the class alone, with no reply Content-Type involved.
     */
    boolean canRead(Class clazz, MediaType mediaType);

    List getSupportedMediaTypes();

    /**
     * MessageConverterExtractor calls this only after canRead accepted both the class and the
     * reply's media type.
     */
    Object read(Class clazz, ClientResponse response) throws IOException;
}
