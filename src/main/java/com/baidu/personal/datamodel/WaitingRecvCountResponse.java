package com.baidu.personal.datamodel;

import java.io.Serializable;

/**
 * Content of the waitingrecvcount reply: errno "0" when the figures are valid, and the balance.
 */
public class WaitingRecvCountResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String errno;
    /**
     * This is text as the server sent it, meaningful only when errno is "0".
     */
    public String balance;
}
