/*
 * Error handler for one image download. hasError decides whether the response failed, and
 * handleError reports the failure to the listener with the URL and token captured when the handler
 * was made.
 */
package com.baidu.wallet.core.imagemanager;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.client.ResponseErrorHandler;
import com.baidu.wallet.core.restframework.http.HttpStatus;

import java.io.IOException;

class DownloadCallback implements ResponseErrorHandler {
    final ImageLoader imageLoader;
    final ImageLoadListener listener;
    final String url;
    /**
     * Opaque value handed back unchanged in the failure callback.
     */
    final Object token;

    DownloadCallback(ImageLoader imageLoader, ImageLoadListener imageLoadListener, String url, Object token) {
        this.imageLoader = imageLoader;
        this.listener = imageLoadListener;
        this.url = url;
        this.token = token;
    }

    @Override
    public boolean hasError(ClientResponse response) {
        try {
            // A null response, or any 4xx or 5xx status, counts as failed. So does an IOException
            // while reading the status.
            return response == null || response.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR || response.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void handleError(ClientResponse response) {
        // The response is not inspected; only the stored URL and token are passed on.
        this.listener.onLoadFailed(this.url, this.token);
    }
}
