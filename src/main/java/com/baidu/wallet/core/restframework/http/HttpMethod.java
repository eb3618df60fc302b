package com.baidu.wallet.core.restframework.http;

/**
 * ClientRequestFactory sends POST as a form; every other method goes out as GET.
 */
public enum HttpMethod {
    GET, POST
}
