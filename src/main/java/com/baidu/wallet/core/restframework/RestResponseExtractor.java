/*
 * Turns a ClientResponse into a ResponseEntity that holds the headers and status code. When a real
 * response type was given, it also holds a body converted by a MessageConverterExtractor.
 * RestTemplate uses it for getForEntity and postForEntity.
 */
package com.baidu.wallet.core.restframework;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.client.ResponseExtractor;
import com.baidu.wallet.core.restframework.http.ResponseEntity;
import com.baidu.wallet.core.restframework.support.MessageConverterExtractor;

import java.io.IOException;

class RestResponseExtractor implements ResponseExtractor {

    final RestTemplate template;
    private final MessageConverterExtractor converter;

    public RestResponseExtractor(RestTemplate template, Class<?> responseType) {
        this.template = template;
        // A null type or Void.class means no body is read, so the entity carries only headers and
        // status.
        if ((responseType != null) && (!Void.class.equals(responseType))) {
            this.converter = new MessageConverterExtractor(responseType, template.getMessageConverters());
        } else {
            this.converter = null;
        }
    }

    @Override
    public Object extractData(ClientResponse response)
            throws IOException {
        // extractData always returns a ResponseEntity, which is what lets RestTemplate cast the
        // result of execute.
        return extractResponse(response);
    }

    public ResponseEntity extractResponse(ClientResponse response) throws IOException {
        ResponseEntity entity;
        if (this.converter != null) {
            Object body = this.converter.extractData(response);
            entity = new ResponseEntity(body, response.getHeaders(), response.getStatusCode());
        } else {
            entity = new ResponseEntity(response.getHeaders(), response.getStatusCode());
        }
        return entity;
    }
}
