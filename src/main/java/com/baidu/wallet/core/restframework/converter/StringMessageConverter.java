package com.baidu.wallet.core.restframework.converter;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.http.MediaType;

import java.io.IOException;

public class StringMessageConverter extends AbstractMessageConverter {

    public StringMessageConverter() {
        super(new MediaType("text", "plain", "UTF-8"), MediaType.ALL);
    }

    @Override
    protected boolean supports(Class clazz) {
        // Only String itself; a request for Object or a subclass is left to other converters.
        return String.class.equals(clazz);
    }

    @Override
    public Object read(Class clazz, ClientResponse response) throws IOException {
        // clazz can be ignored here because supports admits only String.
        return readString(response);
    }
}
