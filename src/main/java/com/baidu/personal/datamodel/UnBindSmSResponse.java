package com.baidu.personal.datamodel;

import java.io.Serializable;

/**
 * Content of the sendbfbsms reply: how the code is typed ("0" digits only, on the safe keyboard)
 * and its length.
 */
public class UnBindSmSResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sms_type;
    /**
     * The length is sent as text, not a number, and must be parsed before use.
     */
    public String sms_length;
}
