package com.baidu.wallet.core.beans;

import java.util.HashMap;

/**
 * Hands request data from a page to the bean that sends it, under the request's id.
 */
public final class BeanRequestCache {
    private static BeanRequestCache instance = null;
    private final HashMap requests = new HashMap();

    private BeanRequestCache() {
    }

    public static synchronized BeanRequestCache getInstance() {
        if (instance == null) {
            instance = new BeanRequestCache();
        }
        return instance;
    }

    public synchronized void addBeanRequestToCache(String requestId, Object request) {
        // A second request under the same id replaces the first.
        this.requests.put(requestId, request);
    }

    public synchronized Object getBeanRequestFromCache(String requestId) {
        // Null when nothing is cached under the id. Reading does not remove the entry; entries
        // stay until removeBeanRequestFromCache.
        return this.requests.get(requestId);
    }

    public synchronized void removeBeanRequestFromCache(String requestId) {
        this.requests.remove(requestId);
    }
}
