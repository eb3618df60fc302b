package com.baidu.wallet.core.restframework.converter;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.http.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the converters: a class test plus the media types each one reads.
 */
public abstract class AbstractMessageConverter implements MessageConverter {

    private final List supportedMediaTypes;

    protected AbstractMessageConverter(MediaType... supportedMediaTypes) {
        // The types keep the given order, and the list is fixed-size because it comes from
        // Arrays.asList.
        this.supportedMediaTypes = Arrays.asList(supportedMediaTypes);
    }

    protected abstract boolean supports(Class clazz);

    @Override
    public boolean canRead(Class clazz, MediaType mediaType) {
        if (!supports(clazz)) {
            return false;
        }
        // With no Content-Type, any converter that supports the class may read the reply.
        if (mediaType == null) {
            return true;
        }
        Iterator iterator = this.supportedMediaTypes.iterator();
        while (iterator.hasNext()) {
            if (((MediaType) iterator.next()).includes(mediaType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List getSupportedMediaTypes() {
        return this.supportedMediaTypes;
    }

    /**
     * This reads the whole body into memory, 4096 bytes at a time. It does not close the stream;
     * the response's close() releases it.
     */
    protected static byte[] readBytes(ClientResponse response) throws IOException {
        InputStream in = response.getBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    // The reply's charset, or UTF-8 when the Content-Type names none.
    protected static String readString(ClientResponse response) throws IOException {
        MediaType contentType = response.getHeaders().getContentType();
        // For example, "text/plain; charset=GBK" decodes as GBK. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        String charset = contentType != null && contentType.getCharset() != null ? contentType.getCharset() : "UTF-8";
        return new String(readBytes(response), charset);
    }
}
