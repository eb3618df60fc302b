package com.baidu.fastpay.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * Makes the phone charge's beans by id and registers each with BeanManager under the caller's tag.
 */
public final class FastPayBeanFactory implements IBeanFactory {
    public static final int BEAN_ID_CHARGE = 45313;

    private static FastPayBeanFactory instance;

    private FastPayBeanFactory() {
    }

    /**
     * Synchronized so two first callers cannot each make their own factory.
     */
    public static synchronized FastPayBeanFactory getInstance() {
        if (instance == null) {
            instance = new FastPayBeanFactory();
        }
        return instance;
    }

    @Override
    public BaseBean getBean(Context context, int id, String tag) {
        BaseBean bean;
        switch (id) {
            case BEAN_ID_CHARGE:
                bean = new ChargeBean(context);
                break;
            default:
                // Only BEAN_ID_CHARGE is known here; any other id returns null and registers
                // nothing.
                return null;
        }
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
