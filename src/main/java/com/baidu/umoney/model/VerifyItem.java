/*
 * Holds one verification entry's fields while UserInfo routes it by its type.
 */
package com.baidu.umoney.model;

public final class VerifyItem {
    
    public String content;
    public String type;
    public int status;
    public String verifyDate;
}
