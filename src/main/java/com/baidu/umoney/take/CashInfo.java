package com.baidu.umoney.take;

import java.io.Serializable;

/**
 * What the family contact form held when the user left it: the checked relation button, the name
 * and the mobile. It travels as the "data" extra so the form is filled in again on the next visit.
 */
public final class CashInfo implements Serializable {
    /**
     * Being Serializable lets the whole form travel in one Intent extra.
     */
    private final int checkedId;
    private final String name;
    private final String mobile;

    /**
     * Nothing is checked; an empty or null name or mobile is stored as given.
     */
    public CashInfo(int checkedId, String name, String mobile) {
        this.checkedId = checkedId;
        this.name = name;
        this.mobile = mobile;
    }

    public final int getCheckedId() {
        return this.checkedId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getMobile() {
        return this.mobile;
    }
}
