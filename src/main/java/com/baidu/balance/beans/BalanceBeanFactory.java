package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * Makes the balance pages' beans by id and registers each with BeanManager under the caller's tag.
 */
public final class BalanceBeanFactory implements IBeanFactory {
    /**
     * Each bean's getBeanId returns its constant here, so these ids must stay distinct.
     */
    public static final int BEAN_ID_QUERY_BALANCE = 1;
    public static final int BEAN_ID_WITHDRAW_INFO = 2;
    public static final int BEAN_ID_WITHDRAW_VERIFY = 3;
    public static final int BEAN_ID_BALANCE_TRANS = 4;
    public static final int BEAN_ID_POINTS = 5;

    private static BalanceBeanFactory instance;

    private BalanceBeanFactory() {
    }

    /**
     * Synchronized so two first callers cannot each make their own factory.
     */
    public static synchronized BalanceBeanFactory getInstance() {
        if (instance == null) {
            instance = new BalanceBeanFactory();
        }
        return instance;
    }

    @Override
    public BaseBean getBean(Context context, int id, String tag) {
        BaseBean bean;
        switch (id) {
            case BEAN_ID_QUERY_BALANCE:
                bean = new QueryBalanceBean(context);
                break;
            case BEAN_ID_WITHDRAW_INFO:
                bean = new WithdrawInfoBean(context);
                break;
            case BEAN_ID_WITHDRAW_VERIFY:
                bean = new WithdrawVerifyBean(context);
                break;
            case BEAN_ID_BALANCE_TRANS:
                bean = new BalanceTransBean(context);
                break;
            case BEAN_ID_POINTS:
                bean = new PointsBean(context);
                break;
            default:
                // An unknown id returns null and registers nothing with BeanManager.
                return null;
        }
        // Registration happens only after a bean was made, under whatever tag the caller passed.
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
