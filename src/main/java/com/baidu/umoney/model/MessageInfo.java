package com.baidu.umoney.model;

/**
 * Plain holder filled by callers; the constructor sets nothing.
 */
public final class MessageInfo {

    public String code;
    public String label;
    public String value;
    public long timestamp;

    public MessageInfo() {
    }

}
