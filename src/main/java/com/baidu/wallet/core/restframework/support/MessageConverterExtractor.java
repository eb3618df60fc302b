package com.baidu.wallet.core.restframework.support;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.client.ResponseExtractor;
import com.baidu.wallet.core.restframework.converter.MessageConverter;
import com.baidu.wallet.core.restframework.http.MediaType;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the body with the first converter that reads the requested class from the reply's
 * Content-Type (application/octet-stream when there is none).
 */
public class MessageConverterExtractor implements ResponseExtractor {

    private final Class responseType;
    private final List messageConverters;

    public MessageConverterExtractor(Class responseType, List messageConverters) {
        this.responseType = responseType;
        this.messageConverters = messageConverters;
    }

    @Override
    public Object extractData(ClientResponse response) throws IOException {
        MediaType contentType = response.getHeaders().getContentType();
        if (contentType == null) {
            // A reply with no usable Content-Type counts as raw bytes, so only a converter that
            // accepts that type can read it.
            contentType = new MediaType("application", "octet-stream");
        }
        // List order is priority: the first converter that can read wins and later ones are not
        // asked.
        Iterator iterator = this.messageConverters.iterator();
        while (iterator.hasNext()) {
            MessageConverter converter = (MessageConverter) iterator.next();
            if (converter.canRead(this.responseType, contentType)) {
                return converter.read(this.responseType, response);
            }
        }
        // Unchecked, so it reaches callers without being declared.
        throw new RestRuntimeException("Could not extract response: no suitable MessageConverter found for response type ["
                + this.responseType.getName() + "] and content type [" + contentType + "]");
    }
}
