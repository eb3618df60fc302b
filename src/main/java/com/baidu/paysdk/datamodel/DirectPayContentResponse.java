package com.baidu.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.CardData;

import java.io.Serializable;

/**
 * Content of the wallet's user-info reply (user) and of the cashier's order-info reply (the order,
 * the account to pay from, and user).
 */
public class DirectPayContentResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public User user;
    /** The account the cashier pays from (order info). */
    public Account account;
    public String title;
    /** The order's amount in fen. */
    public int amount;

    public static class User implements Serializable {
        private static final long serialVersionUID = 1L;

        public String true_name;
        /** Whether the six-digit pay password is set. */
        public boolean has_mobile_pwd;
        /**
         * Filled by user-info replies. checkResponseValidity requires it.
         */
        public Account account;
        public CardData.BondCard[] bond_card;
    }

    public static class Account implements Serializable {
        private static final long serialVersionUID = 1L;

        /** The balance in fen. */
        public int balance;
        public boolean has_pay_password;
        public Card[] cards;
        /** The balance in yuan, e.g. "12.50". */
        public String available_amount;
        /** How many cards are bound. */
        public String bean_amount;
        /** When the newest money came in, "" when none has. */
        public String recv_create_time;
    }

    /** A bound card as the cashier offers it; card_no masked. */
    public static class Card implements Serializable {
        private static final long serialVersionUID = 1L;

        public String card_id;
        public String card_no;
    }

    public boolean checkResponseValidity() {
        // Only user and user.account are required. The top-level account, title and amount are not
        // checked.
        return user != null && user.account != null;
    }
}
