/*
 * Request interceptor that sets the Accept header from the expected response type. It gathers the
 * media types of every registered converter that can read that type, strips charset parameters,
 * sorts the types by specificity and stores them on the request headers. RestTemplate adds one per
 * call and removes it when the call ends.
 */
package com.baidu.wallet.core.restframework;

import android.content.Context;
import android.util.Log;

import com.baidu.wallet.core.restframework.client.ClientRequest;
import com.baidu.wallet.core.restframework.client.RequestCallback;
import com.baidu.wallet.core.restframework.converter.MessageConverter;
import com.baidu.wallet.core.restframework.http.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RestRequestCallback
        implements RequestCallback {

    final RestTemplate template;
    private final Class requiredType;

    RestRequestCallback(RestTemplate template, Class<?> requiredType) {
        this.template = template;
        this.requiredType = requiredType;
    }

    @Override
    public final void doWithRequest(Context context, ClientRequest request) {
        // A null required type leaves the Accept header untouched.
        if (this.requiredType != null) {
            ArrayList acceptableTypes = new ArrayList();
            Iterator converterIterator = this.template.getMessageConverters().iterator();
            while (converterIterator.hasNext()) {
                MessageConverter converter = (MessageConverter) converterIterator.next();
                if (converter.canRead(this.requiredType, null)) {
                    List supportedTypes = converter.getSupportedMediaTypes();
                    Iterator typeIterator = supportedTypes.iterator();
                    while (typeIterator.hasNext()) {
                        MediaType mediaType = (MediaType) typeIterator.next();
                        // The charset is dropped by rebuilding the type from its type and subtype
                        // alone; for example, text/plain with a charset becomes plain text/plain.
                        if (mediaType.getCharset() != null) {
                            mediaType = new MediaType(mediaType.getType(), mediaType.getSubtype());
                        }
                        acceptableTypes.add(mediaType);
                    }
                }
            }
            // If no converter can read the type, no Accept header is set at all. Types from
            // several converters are all kept, duplicates included.
            if (!acceptableTypes.isEmpty()) {
                MediaType.sortBySpecificity(acceptableTypes);
                if (Log.isLoggable("RestTemplate", Log.DEBUG)) {
                    Log.d("RestTemplate", "Setting request Accept header to " + acceptableTypes);
                }
                request.getHeaders().setAccept(acceptableTypes);
            }
        }
    }
}
