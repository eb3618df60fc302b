package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.PointsResponse;
import com.baidu.wallet.core.beans.BaseBean;

/**
 * Asks for the session user's points and what earned them.
 */
public class PointsBean extends BaseBean {

    public PointsBean(Context context) {
        super(context);
    }

    /**
     * Returns the id the factory builds this bean for; the two must stay paired.
     */
    @Override
    public int getBeanId() {
        return BalanceBeanFactory.BEAN_ID_POINTS;
    }

    @Override
    protected String getCallName() {
        return "points";
    }

    @Override
    public Class getResponseClass() {
        return PointsResponse.class;
    }
}
