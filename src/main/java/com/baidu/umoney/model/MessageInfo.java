package com.baidu.umoney.model;

/**
 * Plain holder filled by callers; the constructor sets nothing.
 */
public final class MessageInfo {

    public long id;
    public String title;
    public String time;
    public String content;

    public MessageInfo() {
    }

}
