/*
 * Pairs a numeric code with its message text in a small mutable holder with public fields.
 */
package com.baidu.umoney.model;

public final class CodeMessage {

    public int code;
    public String message;
    
    public CodeMessage(int code, String message) {
        super();
        this.code = code;
        this.message = message;
    }
    
}
