package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.personal.datamodel.WaitingRecvCountResponse;
import com.baidu.wallet.core.beans.BaseBean;

/**
 * Asks the wallet server for the user's balance and the money waiting to be received.
 */
public class WaitingRecvCountBean extends BaseBean {

    /**
     * No parameters are added beyond BaseBean's. The reply parses into WaitingRecvCountResponse,
     * whose errno tells whether balance holds.
     */
    public WaitingRecvCountBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_GET_WAITING_RECV_COUNT;
    }

    @Override
    protected String getCallName() {
        return "waitingrecvcount";
    }

    @Override
    public Class getResponseClass() {
        return WaitingRecvCountResponse.class;
    }
}
