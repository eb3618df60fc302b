package com.baidu.personal.datamodel;

import java.io.Serializable;

/**
 * Content of the records reply: a page of records, newest first, or the one record asked for.
 */
public class TransRecordsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public TransRecord[] records;
    /**
     * A false value, or a missing reply, stops further pull-up loads.
     */
    public boolean has_more;
}
