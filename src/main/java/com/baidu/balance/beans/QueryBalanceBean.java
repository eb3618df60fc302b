package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.BalanceResponse;
import com.baidu.wallet.core.beans.BaseBean;

/**
 * Asks for the session user's account with the balance and what is on its way to a card.
 */
public class QueryBalanceBean extends BaseBean {

    public QueryBalanceBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return BalanceBeanFactory.BEAN_ID_QUERY_BALANCE;
    }

    /**
     * The call name alone selects the balance reply; this bean adds no request parameters.
     */
    @Override
    protected String getCallName() {
        return "balance";
    }

    @Override
    public Class getResponseClass() {
        return BalanceResponse.class;
    }
}
