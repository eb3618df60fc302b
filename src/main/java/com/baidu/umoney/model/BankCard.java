/*
 * Serializable holder whose only state is a public cardNumber string.
 */
package com.baidu.umoney.model;

import java.io.Serializable;

public final class BankCard implements Serializable {

    public BankCard() {
    }

    public String cardNumber;
}
