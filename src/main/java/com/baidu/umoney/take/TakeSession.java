package com.baidu.umoney.take;

import com.baidu.umoney.model.BillItem;

/**
 * 取现session
 */
public final class TakeSession {
    public static String tid;

    public static int   money;
    public static String number;

    public static String cashCard;

    public static int status = 0;

    public static BillItem account;

    /**
     * Resets every field, status included. account becomes null, so screens that read it skip
     * their account-based setup.
     */
    public static void reset() {

        status = 0;
        cashCard = "";

        money = 0;
        number = "";

        tid = "";

        account = null;
    }
}
