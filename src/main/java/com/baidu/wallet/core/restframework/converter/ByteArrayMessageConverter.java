package com.baidu.wallet.core.restframework.converter;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.http.MediaType;

import java.io.IOException;

public class ByteArrayMessageConverter extends AbstractMessageConverter {

    public ByteArrayMessageConverter() {
        // MediaType.ALL lets this converter read a reply of any Content-Type, as long as byte[] is
        // asked for.
        super(new MediaType("application", "octet-stream"), MediaType.ALL);
    }

    @Override
    protected boolean supports(Class clazz) {
        return byte[].class.equals(clazz);
    }

    @Override
    public Object read(Class clazz, ClientResponse response) throws IOException {
        return readBytes(response);
    }
}
