package com.baidu.balance.datamodel;

import java.io.Serializable;

/**
 * Content of the points reply: the user's points, how they are earned, and what earned them.
 */
public class PointsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int points;
    public String rule;
    public Record[] records;

    /**
     * Serializable as well, because the records array is written out with the response.
     */
    public static class Record implements Serializable {
        private static final long serialVersionUID = 1L;

        public String title;
        public int points;
        public String time;
    }
}
