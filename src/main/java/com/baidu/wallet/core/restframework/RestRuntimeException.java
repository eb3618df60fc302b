package com.baidu.wallet.core.restframework;

/**
 * Unchecked failure of a REST call: time-outs, I/O errors and bodies no converter can read.
 */
public class RestRuntimeException extends RuntimeException {

    /**
     * Serialization version; change it when the serialized form of the exception changes.
     */
    private static final long serialVersionUID = 1L;

    public RestRuntimeException(String message) {
        super(message);
    }

    public RestRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
